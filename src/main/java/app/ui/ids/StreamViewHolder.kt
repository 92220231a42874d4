/*
 * bind sets every part of a row from a stream and the shared config, while bindChange and the
 * single setters update just one part during partial rebinds. The stream's surface view is moved
 * into this row's container and detached first from wherever it was. The waves and the video
 * container are always shown opposite each other.
 */
package app.ui.ids

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.rtc.integration.models.StreamDescription

/**
 * A row of the stream pager: the stream's video surface, its name, and the wave while its video is
 * off (the stream has none, or the user turned video off).
 */
class StreamViewHolder(private val binding: StreamViewBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        fun create(parent: ViewGroup): StreamViewHolder =
            StreamViewHolder(StreamViewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_stream, parent, false)))
    }

    fun bind(stream: StreamDescription, config: StreamItemConfig) {
        binding.streamName.text = stream.name
        attachSurface(stream.streamSurface)
        updateEnabled(stream, config)
        setOffset(config.offset)
        setInteractive(config.interactive)
    }

    fun bindChange(newStream: StreamDescription, oldStream: StreamDescription, config: StreamItemConfig) {
        // Compared by identity: the same surface instance stays attached, so a rename alone
        // doesn't re-add the video view.
        if (newStream.streamSurface !== oldStream.streamSurface) attachSurface(newStream.streamSurface)
        binding.streamName.text = newStream.name
        updateEnabled(newStream, config)
    }

    fun updateEnabled(stream: StreamDescription, config: StreamItemConfig) {
        // Video shows only when both hold; for example, enabled true but hasVideo false shows the
        // waves instead.
        val showVideo = config.enabled && stream.hasVideo
        // INVISIBLE rather than GONE keeps the container's space, so the row's layout doesn't
        // shift when video is toggled.
        binding.videoContainer.visibility = if (showVideo) View.VISIBLE else View.INVISIBLE
        binding.waves.visibility = if (showVideo) View.GONE else View.VISIBLE
    }

    fun setOffset(offset: Float) {
        binding.streamName.translationY = offset
    }

    fun setInteractive(interactive: Boolean) {
        itemView.isClickable = interactive
    }

    /**
     * A View can have only one parent, so addView would throw IllegalStateException if the surface
     * were still inside another row's container.
     */
    private fun attachSurface(surface: View) {
        (surface.parent as? ViewGroup)?.removeView(surface)
        // Clears the surface of any previous stream, so the container holds exactly one.
        binding.videoContainer.removeAllViews()
        binding.videoContainer.addView(surface)
    }
}
