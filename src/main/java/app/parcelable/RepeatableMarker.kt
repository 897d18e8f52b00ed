/*
 * Source-only marker for classes and properties, allowed several times on one element.
 */
package app.parcelable

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Repeatable
annotation class RepeatableMarker
