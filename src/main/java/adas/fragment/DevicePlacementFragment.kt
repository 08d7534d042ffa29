/*
 * Shows the device placement step. It inflates its layout, maps the PREV and NEXT actions to the
 * action factory's previous and next steps, picks a measurement image from the model's placement
 * index, and loads two more images through a Coil loader that can decode GIFs.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.device.callback.ActionListener
import coil.ImageLoader
import coil.load
import com.belvorix.adas.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DevicePlacementFragment : BaseFragment() {

    override fun getTitle(): String =
        "DevicePlacementFragment"

    /**
     * The loader is built lazily so that requireContext runs only once the fragment is attached;
     * its first use is in onViewCreated.
     */
    private val imageLoader: ImageLoader by lazy {
        val builder = ImageLoader.Builder(requireContext())
        builder.components {
            add(coil.decode.GifDecoder.Factory())
        }
        builder.build()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.adas_fragment_device_placement, container,false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // The two arrays pair up by position, so PREV runs goPrevious and NEXT runs goNext.
        actionListener.setActions(
            arrayOf(
                ActionListener.ActionType.PREV,
                ActionListener.ActionType.NEXT
            ),
            arrayOf(
                Runnable { actionFactory.goPrevious() },
                Runnable { actionFactory.goNext() }
            )
        )

        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
        }

        // For example, a placementIndex of 2 shows adas_distance_measurement5, not
        // adas_distance_measurement2.
        root.findViewById<ImageView>(R.id.iv_dm).let { imageView ->
            when(adasModel.deviceConfig.placementIndex) {
                1 -> R.drawable.adas_distance_measurement1
                2 -> R.drawable.adas_distance_measurement5
                3 -> R.drawable.adas_distance_measurement3
                else -> 1
            }.let { resource ->
                imageView.setImageResource(resource)
            }
        }

        root.findViewById<ImageView>(R.id.iv_distance)
            .load(R.drawable.adas_ic_ok, imageLoader)

        // Loads through imageLoader so that the GIF decoder handles the animated drawable.
        root.findViewById<ImageView>(R.id.iv_offset)
            .load(R.drawable.adas_gif_shift_right, imageLoader)
    }
}
