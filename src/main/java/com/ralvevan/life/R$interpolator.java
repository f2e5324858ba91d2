/*
 * Holds two int constants with consecutive values, 2131034112 and 2131034113.
 */
package com.ralvevan.life;

public final class R$interpolator {
    public static final int accelerate_quint = 2131034112;
    public static final int decelerate_cubic = 2131034113;

    public R$interpolator() {
    }
}
