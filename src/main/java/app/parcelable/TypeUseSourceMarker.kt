/*
 * Type-use marker seen only in source, because the compiler drops it.
 */
package app.parcelable

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TypeUseSourceMarker
