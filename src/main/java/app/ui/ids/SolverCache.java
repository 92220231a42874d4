/*
 * Groups three object pools, each built with the argument 256, and a 32-slot SolverVariable array.
 * All are public mutable fields that callers read and replace directly.
 */
package app.ui.ids;

import androidx.constraintlayout.core.SolverVariable;

public class SolverCache {
    public Pool<androidx.constraintlayout.core.b> constraintPool = new SimplePool<>(256);
    public Pool<androidx.constraintlayout.core.b> errorPool = new SimplePool<>(256);
    public Pool<SolverVariable> variablePool = new SimplePool<>(256);
    public SolverVariable[] variableArray = new SolverVariable[32];
}
