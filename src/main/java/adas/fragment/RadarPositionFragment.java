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
    public final p90.o_2 imageLoaderLazy;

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
        String[] images = getPositionInfo().getImageUrls();
        // A null URL array leaves all three image slots as laid out.
        if (images != null) {
            u5.g_2.a_2 requestBuilder;

            ImageView iv_position_a = view.findViewById(R.id.iv_position_a);
            // getOrNull yields null for a short array or a null element, and the slot is then
            // hidden. With two URLs, slot c disappears.
            String imageUrl1 = ArraysKt.getOrNull(images, 0);
            if (imageUrl1 != null) {
                requestBuilder = new u5.g_2.a_2(iv_position_a.getContext());
                requestBuilder.c = imageUrl1;
                requestBuilder.b(iv_position_a);
                getImageLoader().c(requestBuilder.a());
            } else {
                iv_position_a.setVisibility(View.GONE);
            }

            ImageView iv_position_b = view.findViewById(R.id.iv_position_b);
            String imageUrl2 = ArraysKt.getOrNull(images, 1);
            if (imageUrl2 != null) {
                requestBuilder = new u5.g_2.a_2(iv_position_b.getContext());
                requestBuilder.c = imageUrl2;
                requestBuilder.b(iv_position_b);
                getImageLoader().c(requestBuilder.a());
            } else {
                iv_position_b.setVisibility(View.GONE);
            }

            ImageView iv_position_c = view.findViewById(R.id.iv_position_c);
            String imageUrl3 = ArraysKt.getOrNull(images, 2);
            if (imageUrl3 != null) {
                requestBuilder = new u5.g_2.a_2(iv_position_c.getContext());
                requestBuilder.c = imageUrl3;
                requestBuilder.b(iv_position_c);
                getImageLoader().c(requestBuilder.a());
            } else {
                iv_position_c.setVisibility(View.GONE);
            }
        }

        // Labels are handled independently of images, so a slot can show a label without its
        // image, or the reverse.
        String[] labels = getPositionInfo().getLabels();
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
        // Deferred to first use because this initializer runs at construction, before any context
        // exists. Calling requireContext here directly would throw.
        this.imageLoaderLazy = (p90.o_2) LazyKt.lazy(() -> {
            k5.d_2.a_2 builder = new k5.d_2.a_2(requireContext());
            ArrayList names = new ArrayList<>();
            ArrayList arrayList = new ArrayList<>();
            ArrayList range = new ArrayList<>();
            ArrayList angleRange = new ArrayList<>();
            ArrayList resolution = new ArrayList<>();
            resolution.add(new m5.p_2.a_2());
            builder.c_5 = new k5.a_2(z5.b_2.a(names),
                    z5.b_2.a(arrayList),
                    z5.b_2.a(range),
                    z5.b_2.a(angleRange),
                    z5.b_2.a(resolution),
                    null);
            return builder.a();
        });
    }

    @Override
    public String getFragmentTag() {
        // Fixed literal, not derived from the class name.
        return "RadarPositionFragment";
    }

    public k5.d_2 getImageLoader() {
        // The first call builds the loader from the lambda above. The cast is needed because the
        // holder is untyped.
        return (k5.d_2) this.imageLoaderLazy.getValue();
    }
}
