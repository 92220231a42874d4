/*
 * Callback that receives a fragment interpreter once it is ready.
 */
package app.ui.ids;

import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter;

public interface InterpreterReadyListener {
    void onInterpreterReady(FragmentInterpreter fragmentInterpreter);
}
