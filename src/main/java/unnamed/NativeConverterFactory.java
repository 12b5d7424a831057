package unnamed;

/**
 * Wraps the converters of the default factory in {@linkplain unnamed.SafeStringParser}
 */

public final class NativeConverterFactory extends ConverterFactory {
    /**
     * Singleton; the constructor is private, so getInstance is the only way to get one.
     */
    private static final NativeConverterFactory INSTANCE = new NativeConverterFactory();
    public static final NativeConverterFactory getInstance() {
        return INSTANCE;
    }

    private NativeConverterFactory() {
    }

    @Override
    public final StringParser createConverter(final Class valueClass) {
        // Builds the base converter and wraps it; for unsupported classes the base throws, so
        // nothing is wrapped.
        return new SafeStringParser(super.createConverter(valueClass));
    }
}
