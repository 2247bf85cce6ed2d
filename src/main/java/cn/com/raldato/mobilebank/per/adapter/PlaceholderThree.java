/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.com.raldato.mobilebank.per.adapter;

class PlaceholderThree {
}
