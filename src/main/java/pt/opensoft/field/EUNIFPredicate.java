/*
 * Package-private single-method check that takes any object and returns a true-or-false verdict.
 */
package pt.opensoft.field;

interface EUNIFPredicate {
    boolean evaluate(Object input);
}
