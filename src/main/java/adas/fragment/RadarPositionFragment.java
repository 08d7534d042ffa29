/*
 * Fragment that shows up to three position images with captions, taken from two string arrays
 * supplied by the model's wifi helper. Each image view loads the path at its index through a Coil
 * loader that the fragment builds lazily with GIF decoding. Each caption view gets the string at
 * its index. An index missing from its array, or holding null, hides that view; a null array
 * leaves all three views as the layout defines them.
 */
package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvorix.adas.R;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;

// 雷达位置
public final class RadarPositionFragment extends BaseFragment {
    /**
     * Built on first use, so requireContext is called only after the fragment is attached. Each
     * fragment instance has its own loader.
     */
    public final kotlin.Lazy<coil.ImageLoader> imageLoaderLazy;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.adas_fragment_radar_position, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] images = AdasModelAccessKt.getAdasModel(this).getWifiHelper().getFenderHeightFragmentPicPathArray();
        if (images != null) {
            coil.request.ImageRequest.Builder requestBuilder;

            ImageView iv_position_a = view.findViewById(R.id.iv_position_a);
            // getOrNull returns null past the end, so a two-element array hides the third image; a
            // null entry hides its view too.
            String imageUrl1 = ArraysKt.getOrNull(images, 0);
            if (imageUrl1 != null) {
                // The request targets this view, so the image is set into it when the asynchronous
                // load completes.
                requestBuilder = new coil.request.ImageRequest.Builder(iv_position_a.getContext());
                requestBuilder.data(imageUrl1);
                requestBuilder.target(iv_position_a);
                getImageLoader().enqueue(requestBuilder.build());
            } else {
                iv_position_a.setVisibility(View.GONE);
            }

            ImageView iv_position_b = view.findViewById(R.id.iv_position_b);
            String imageUrl2 = ArraysKt.getOrNull(images, 1);
            if (imageUrl2 != null) {
                requestBuilder = new coil.request.ImageRequest.Builder(iv_position_b.getContext());
                requestBuilder.data(imageUrl2);
                requestBuilder.target(iv_position_b);
                getImageLoader().enqueue(requestBuilder.build());
            } else {
                iv_position_b.setVisibility(View.GONE);
            }

            ImageView iv_position_c = view.findViewById(R.id.iv_position_c);
            String imageUrl3 = ArraysKt.getOrNull(images, 2);
            if (imageUrl3 != null) {
                requestBuilder = new coil.request.ImageRequest.Builder(iv_position_c.getContext());
                requestBuilder.data(imageUrl3);
                requestBuilder.target(iv_position_c);
                getImageLoader().enqueue(requestBuilder.build());
            } else {
                iv_position_c.setVisibility(View.GONE);
            }
        }

        // Captions come from a separate array, so an image and its caption are shown or hidden
        // independently.
        String[] labels = AdasModelAccessKt.getAdasModel(this).getWifiHelper().getFenderHeightFragmentPicTxtArray();
        if (labels != null) {
            TextView tv_position_a = view.findViewById(R.id.tv_position_a);
            String label1 = ArraysKt.getOrNull(labels, 0);
            if (label1 != null) {
                tv_position_a.setText(label1);
            } else {
                tv_position_a.setVisibility(View.GONE);
            }

            TextView tv_position_b = view.findViewById(R.id.tv_position_b);
            String label2 = ArraysKt.getOrNull(labels, 1);
            if (label2 != null) {
                tv_position_b.setText(label2);
            } else {
                tv_position_b.setVisibility(View.GONE);
            }

            TextView tv_position_c = view.findViewById(R.id.tv_position_c);
            String label3 = ArraysKt.getOrNull(labels, 2);
            if (label3 != null) {
                tv_position_c.setText(label3);
            } else {
                tv_position_c.setVisibility(View.GONE);
            }
        }
    }

    {
        // GifDecoder is registered so that animated GIF paths play; other formats use the loader's
        // default decoders.
        this.imageLoaderLazy = LazyKt.lazy(() -> new coil.ImageLoader.Builder(requireContext())
                .components(new coil.ComponentRegistry.Builder().add(new coil.decode.GifDecoder.Factory()).build())
                .build()
        );
    }

    @Override
    public String getTitle() {
        return "RadarPositionFragment";
    }

    public coil.ImageLoader getImageLoader() {
        // The first call builds the loader from the lambda above.
        return this.imageLoaderLazy.getValue();
    }
}
