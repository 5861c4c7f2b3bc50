/*
 * Declares an empty abstract class that adds no fields or methods.
 */
package com.syderix.pistol.fire.lock;

public abstract class EmptyBaseTwo {

}
