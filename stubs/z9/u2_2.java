// Stand-in for an analytics service's trigger registrar: its state and queued triggers.
package z9;

import java.util.ArrayDeque;

public class u2_2 {
    public Object t;
    public boolean B;
    public boolean G;
    public int C = 1;
    public l2_2 D;
    private final ArrayDeque<a4_2> queue = new ArrayDeque<>();

    public u2_2(v1_2 service) {
        t = service;
    }

    /** Checks that it runs on the service's worker; the stand-in has one thread. */
    public void q() {
    }

    public ArrayDeque<a4_2> O() {
        return queue;
    }

    /** Starts the next registration. */
    public void P() {
        B = true;
    }
}
