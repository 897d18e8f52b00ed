/*
 * Type-use marker kept in compiled output but invisible to reflection.
 */
package app.parcelable

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeUseRetainedMarker
