/*
 * Dialog that lets the user choose audio-only or audio-and-video streaming and returns the choice
 * to its caller through fragment results. Save posts STREAMING_OPTIONS_SAVE_RESULT with the chosen
 * StreamingOption under STREAMING_OPTIONS_SELECTED. The cancel button and any other cancellation
 * post STREAMING_OPTIONS_CANCEL_RESULT with an empty bundle. It also logs a screen view on each
 * resume and sets its window size on start.
 */
package app.ui.ids

import common.BaseDialogFragment

import com.lorvotix.seltarix.R

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lorvotix.seltarix.analytics.Analytics
import com.lorvotix.seltarix.analytics.ScreenName
import com.lorvotix.seltarix.core.utils.FragmentViewBindingProperty
import com.lorvotix.seltarix.main.roles.speaker.StreamingOption

class StreamOptionSelectionDialog : BaseDialogFragment(R.layout.dialog_stream_option_selection) {
  private val binding: DialogStreamOptionSelectionBinding by FragmentViewBindingProperty { view ->
    DialogStreamOptionSelectionBinding.bind(view)
  }

  override fun onResume() {
    super.onResume()
    Analytics.logScreenView(this, ScreenName.SCREEN_STREAMING_OPTIONS)
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    // Any cancellation of the dialog, such as back press or a tap outside, posts the cancel
    // result.
    setFragmentResult(STREAMING_OPTIONS_CANCEL_RESULT, Bundle.EMPTY)
  }

  override fun onStart() {
    super.onStart()
    setDialogSize(
        newWidth = resources.getDimensionPixelSize(R.dimen.default_dialog_width),
        newHeight = WindowManager.LayoutParams.WRAP_CONTENT
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.cancelButton.setOnClickListener {
      // dismiss does not trigger onCancel, so the cancel result has to be posted here explicitly.
      setFragmentResult(STREAMING_OPTIONS_CANCEL_RESULT, Bundle.EMPTY)
      dismiss()
    }
    binding.saveButton.setOnClickListener{
      // If no button is checked (id -1) or the id matches neither option, the click throws, so the
      // layout must keep one option checked.
      val option: StreamingOption = when(binding.optionsGroup.checkedRadioButtonId) {
        binding.audioOption.id -> StreamingOption.Audio
        binding.audioAndVideoOption.id -> StreamingOption.AudioAndVideo
        else -> throw IllegalStateException("Unknown checked id")
      }
      // bundleOf stores the enum as Serializable, and the receiver has to read it back under
      // STREAMING_OPTIONS_SELECTED.
      setFragmentResult(STREAMING_OPTIONS_SAVE_RESULT, bundleOf((STREAMING_OPTIONS_SELECTED to option)))
      dismiss()
    }
  }

  companion object {
    const val STREAMING_OPTIONS_SAVE_RESULT = "streamingOptionsSave"
    const val STREAMING_OPTIONS_SELECTED = "selectedOption"
    const val STREAMING_OPTIONS_CANCEL_RESULT = "streamingOptionsCancel"
  }
}
