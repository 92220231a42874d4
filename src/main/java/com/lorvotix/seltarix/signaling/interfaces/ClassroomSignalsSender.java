/*
 * Declares two no-argument commands, raiseHand and lowerHand, that return nothing.
 */
package com.lorvotix.seltarix.signaling.interfaces;

public interface ClassroomSignalsSender {
    void lowerHand();

    void raiseHand();
}
