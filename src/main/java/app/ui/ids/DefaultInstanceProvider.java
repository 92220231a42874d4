package app.ui.ids;

public final class DefaultInstanceProvider implements ValueProvider {

  public static final DefaultInstanceProvider INSTANCE = new DefaultInstanceProvider();

  @Override
  public Object provide() {
    // The registry value read here is not used.
    FlagSource source = FlagRegistry.instance;
    return FlagDefaults.getDefault();
  }

}
