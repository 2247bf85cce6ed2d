/*
 * Empty package-private class with no members or behavior.
 */
package com.raldato.tradingcommunity.library.view;

class EmptyHolder {
}
