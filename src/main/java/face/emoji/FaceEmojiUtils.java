/*
 * Turns three-digit face codes in chat text into inline images and maps face codes to drawable
 * ids. Both lookups read paired string-array resources, with the name at index i and the value at
 * the same i. The last path segment of the value, without its extension, is the drawable name,
 * which is resolved in the app package through AppContext. wrapFaceCode builds the [@code] token
 * that buildFaceText recognises when the code is three digits.
 */
package face.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import com.renvenix.golomessagemodule.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.AppContext;

@SuppressLint("NewApi") public final class FaceEmojiUtils {
    // [@X]
    public static String wrapFaceCode(String faceCode) {
        // Example: 012 gives [@012].
        return "[@" + faceCode + "]";
    }

    // Looks up the drawable of the first car, goose or gay face whose name the text contains; falls back to the first goose face
    public static int getFaceResourceId(String faceCode) {
        String faceName = null;
        String [] goose_name = AppContext.resources.getStringArray(R.array.face_goose_name);
        String [] goose_value = AppContext.resources.getStringArray(R.array.face_goose_value);
        String [] gay_name = AppContext.resources.getStringArray(R.array.face_gay_name);
        String [] gay_value = AppContext.resources.getStringArray(R.array.face_gay_value);
        String [] car_name = AppContext.resources.getStringArray(R.array.face_car_name);
        String [] car_value = AppContext.resources.getStringArray(R.array.face_car_value);
        // Car names are tried first, then goose, then gay; matching is by substring, so the first
        // name found anywhere in the text wins.
        for(int i=0; i<car_name.length; i++){
            if(faceCode.contains(car_name[i])){
                // Example: the value faces/car_01.png gives the drawable name car_01;
                // getIdentifier returns 0 when no such drawable exists.
                faceName = Uri.parse(car_value[i]).getLastPathSegment().split("\\.")[0];
                return AppContext.resources.getIdentifier(faceName, "drawable", AppContext.packageName);
            }
        }
        for(int i=0; i<goose_name.length; i++){
            if(faceCode.contains(goose_name[i])){
                faceName = Uri.parse(goose_value[i]).getLastPathSegment().split("\\.")[0];
                return AppContext.resources.getIdentifier(faceName, "drawable", AppContext.packageName);
            }
        }
        for(int i=0; i<gay_name.length; i++){
            if(faceCode.contains(gay_name[i])){
                faceName = Uri.parse(gay_value[i]).getLastPathSegment().split("\\.")[0];
                return AppContext.resources.getIdentifier(faceName, "drawable", AppContext.packageName);
            }
        }
        // With no match this falls back to the first goose entry; an empty goose array would throw
        // here.
        faceName = Uri.parse(goose_value[0]).getLastPathSegment().split("\\.")[0];
        return AppContext.resources.getIdentifier(faceName, "drawable", AppContext.packageName);
    }

    // Turn the message into an Edit for display
    public static SpannableStringBuilder buildFaceText(Context context, String text, float fontHeight) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

            // [@000]
            String newRegex = "\\[@([0-9]{3})]";

            // [@000][@000][@000]
            Pattern androidPattern = Pattern.compile(newRegex);
            Matcher matcher = androidPattern.matcher(text);

            String[] faceNames = AppContext.resources.getStringArray(R.array.face_name);
            String[] faceValues = AppContext.resources.getStringArray(R.array.face_value);

            // Each [@ddd] token is matched separately, so a repeated code gets its own span each
            // time.
            while (matcher.find()) {
                // 000
                String key = matcher.group(1);

                for(int i=0; i<faceNames.length; i++){
                    // A code that is absent from face_name leaves its token as plain text.
                    if(faceNames[i].equals(key)){
                        String faceName = faceValues[i];

                        // file name of the last path segment, without its extension
                        faceName = Uri.parse(faceName).getLastPathSegment().split("\\.")[0];

                        int id = AppContext.resources.getIdentifier(faceName, "drawable", AppContext.packageName);


                        Drawable drawable = null;
                        if (Build.VERSION.SDK_INT > 15) {
                            // getDrawableForDensity() was added in API 15
                            drawable = context.getResources().getDrawableForDensity(id, DisplayMetrics.DENSITY_LOW);
                        } else {
                            drawable = context.getResources().getDrawable(id);
                        }
                        if(drawable != null){
                            // The cast applies to fontHeight before doubling, so 14.6 gives a 28
                            // by 28 pixel image.
                            int width = (int) fontHeight * 2;
                            int height = (int) fontHeight * 2;
                            drawable.setBounds(0, 0, width, height);
                            // The image covers the six characters of the token on display; the
                            // text itself is unchanged.
                            spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }

            return spannableStringBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableStringBuilder();
    }
}
