package app.parcelable

import android.os.Parcelable

/**
 * Reads the static CREATOR field of the given [Parcelable] class.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelableCreator(): Parcelable.Creator<T> {
    // Reified T makes the class readable at runtime; getDeclaredField ignores inherited fields, so
    // CREATOR must be declared on T.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    return creatorField.get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
