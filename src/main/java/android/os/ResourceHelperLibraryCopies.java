package android.os;

import convert.ConversionComponent;
import convert.ConversionInput;
import convert.ConversionResult;
import convert.ConversionSource;
import convert.Converter;
import value.Value;

// Uncalled decompiled library internals moved out of ResourceHelper; not part of the build.
final class ResourceHelperLibraryCopies implements Converter {
  public static final ResourceHelper instance = new ResourceHelper();

  public static StringBuilder buildWithValue(String prefix, Value value, String suffix) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    // append(Object) goes through String.valueOf, so a null value appears as "null".
    sb.append(value);
    sb.append(suffix);
    return sb;
  }

  public static void checkNotNull(int value, String msg) {
    // Only 0 fails. Any nonzero value passes, negative ones included.
    if (value == 0) {
      NullPointerException exception = new NullPointerException(kotlin.jvm.internal.Intrinsics.j(msg));
      kotlin.jvm.internal.Intrinsics.sanitizeStackTrace(exception, kotlin.jvm.internal.Intrinsics.class.getName());
      throw exception;
    }
  }

  @Override
  public ConversionResult transform(ConversionSource source) {
    ConversionInput input = (ConversionInput) source;
    ConversionComponent first = input.component;
    ConversionComponent second;
    // Start and end are converted by the same component. The flag is true only when the kind is 1.
    return new ConversionResult(first.convert(first.start), (second = input.component).convert(second.end), input.getKind() == 1);
  }
}
