/*
 * Chooses how a remote path is quoted before it goes into a shell command; NoEscape keeps the base
 * method, which returns the path unchanged.
 */
package app.scp;

import android.os.StringBuilderHelper;

public enum PathEscape {
    NoEscape,
    Space {
        @Override
        public String escapedPath(final String path) {
            // For example, my file becomes my\ file.
            return path.replace(" ", "\\ ");
        }
    },
    DoubleQuote {
        @Override
        public String escapedPath(final String path) {
            // For example, a"b becomes "a\"b", quotes included.
            return StringBuilderHelper.newBuilder("\"").append(path.replace("\"", "\\\"")).append("\"").toString();
        }
    },
    SingleQuote {
        @Override
        public String escapedPath(final String path) {
            // Inside single quotes a quote is written as: close, escaped quote, reopen
            return StringBuilderHelper.newBuilder("'").append(path.replace("'", "'\\''")).append("'").toString();
        }
    };

    public String escapedPath(final String path) {
        return path;
    }
}
