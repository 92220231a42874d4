/*
 * Holds the chat screen's state and turns user input into outgoing chat events. The role and
 * language setters must run before sendChatMessage, which hands them with the text to ChatOutgoing
 * and emits the result once through chatMessageFlow. Incoming signals are exposed through
 * chatFlow, and the date helpers convert to and from DATE_FORMAT text.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotix.seltarix.main.databinding.FragmentChatBinding
import androidx.lifecycle.SingleLiveEvent
import app.ui.ids.PlayerSettings
import com.lorvotix.seltarix.datastore.database.AppDatabase
import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class VmChat(app: Application, val sessionDataStorage: PlayerSettings) : AndroidViewModel(app) {
    /**
     * Lazy, so the database is first opened when something reads this property.
     */
    val database by lazy { AppDatabase.Companion.getDatabase(app) }

    var _chatFlow: SingleLiveEvent<IncomingSignal> = SingleLiveEvent()
    val chatFlow: SingleLiveEvent<IncomingSignal> get() = _chatFlow

    var _chatMessageFlow : SingleLiveEvent<ChatOutgoingData> = SingleLiveEvent()
    // The chat screen's view while it exists; onDestroyView clears it.
    var binding: FragmentChatBinding? = null

    var userRole: String = ""
    var chatType: String = ""
    var languageCode: String?=""

    private fun getCurrentTimeFormatted(): String =
        SimpleDateFormat(DATE_FORMAT).format(Date())

    /**
     * Uses the default locale and zone and throws ParseException on non-matching text, whereas
     * getDateWithServerTimeStamp returns null instead.
     */
    fun getDateFromString(stringDate: String?): Date =
        SimpleDateFormat(DATE_FORMAT).parse(stringDate)

    fun String.getDateWithServerTimeStamp(): Date? {
        val format = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        return try {
            format.parse(this)
        } catch (e: ParseException) {
            null
        }
    }

    fun setBinding(_binding: FragmentChatBinding, chatFragment: ChatFragment) {
        binding= _binding
    }

    fun sendChatMessage(textMessage:String , messageType:String) {
        viewModelScope.launch {
            // userRole and languageCode are read when this coroutine body runs, so values set
            // afterwards are not part of this message.
            _chatMessageFlow.value = (ChatOutgoing.INSTANCE.prepareMessage(sessionDataStorage, messageType, textMessage, userRole, languageCode))
        }
    }

    var chatMessageFlow: SingleLiveEvent<ChatOutgoingData>
        get() = _chatMessageFlow
        /**
         * Renamed for the JVM because the generated setter would clash with setChatMessageFlow;
         * after a swap sendChatMessage writes to the new object, so observers of the old one get
         * nothing more.
         */
        @JvmName("replaceChatMessageFlow")
        set(value) = setChatMessageFlow(value)

    fun setChatMessageFlow(chatMessageFlow: SingleLiveEvent<ChatOutgoingData>){
        _chatMessageFlow=chatMessageFlow
    }

    fun updateUserDetailes(languageCode: String?){
        this.languageCode=languageCode
    }

    fun setChatUserRole (role:String){
        this.userRole=role
    }

    fun setType (chatType:String){
        this.chatType=chatType
    }

    companion object {
        const val AUDIENCE_ROLE = "_audience"
        const val INTERPRETER_ROLE = "_interpreter"
        const val SPEAKER_ROLE = "_speaker"
        /**
         * A literal T separates date and time, seconds carry two fraction letters and there is no
         * zone field, so parsing uses the formatter's zone.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SS"
    }
}
