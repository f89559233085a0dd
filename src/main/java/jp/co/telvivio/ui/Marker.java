/*
 * Declares an empty package-private class with no members.
 */
package jp.co.telvivio.ui;

class Marker {
}
