/*
 * Class marker kept in compiled output but invisible to runtime reflection.
 */
package app.parcelable

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassRetainedMarker
