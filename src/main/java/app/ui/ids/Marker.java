package app.ui.ids;

// Empty marker interface.
public interface Marker {}
