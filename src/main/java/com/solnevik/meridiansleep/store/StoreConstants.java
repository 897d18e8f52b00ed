/*
 * Declares an empty final class with no fields or methods.
 */
package com.solnevik.meridiansleep.store;

public final class StoreConstants {
}
