/*
 * An empty class with no fields or methods of its own.
 */
package cn.com.raldato.mobilebank.per.entitiy;

public class PushNewsBackEven {
}
