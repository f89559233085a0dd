/*
 * Empty class with no fields or methods.
 */
package jp.co.telvivio.growtree.core;

public class GrowTreeCore {
}
