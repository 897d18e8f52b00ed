/*
 * Property marker that the compiler discards, so it exists only in source.
 */
package app.parcelable

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
