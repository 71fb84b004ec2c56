package app.ui2;

import Zh.q_2;

public final class DialogComposables {
    public static final DialogComposables INSTANCE = new DialogComposables();
    /**
     * Built once under a fixed key; RadioIconContent draws the selected or the unselected radio
     * icon.
     */
    public static q_2 lambda = Q.c_2.c(1898459430, false, RadioIconContent.INSTANCE);

    public final q_2 getLambda() {
        return lambda;
    }
}
