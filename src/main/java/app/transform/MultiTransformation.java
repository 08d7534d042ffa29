/*
 * Chains several transformations into one. Each transform call feeds the output of one step into
 * the next and returns the last result. An intermediate result is recycled once it is no longer
 * needed, but the caller's original resource and the final output are kept. The id joins every
 * step's id and is built on first request, then cached.
 */
package app.transform;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation<T> implements Transformation<T> {
    public String id;
    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(final Transformation<T>... transformations) {
        // An empty chain is rejected, so transform always runs at least one step.
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }

        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public final Resource<T> transform(final Resource<T> resource, final int outWidth, final int outHeight) {
        Resource<T> previous = resource;
        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // For steps A then B, A's output is recycled after B runs, unless it is the original
            // input or B returned it unchanged.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public final String getId() {
        if (id == null) {
            StringBuilder sb = new StringBuilder();
            for (Transformation<T> t : transformations) {
                sb.append(t.getId());
            }

            id = sb.toString();
        }

        return id;
    }
}
