/*
 * Closed set of screen events for a live session, each a nested subclass. Events that carry data
 * are value classes. Their equals compares every field, their hashCode folds the fields with 31
 * and uses 0 for a null field, and their toString prints the class name with field=value pairs.
 * Payload-free events are singletons reached through INSTANCE and keep Object identity equality,
 * as Relaunch does. Each subclass calls the marker constructor with null, and constructors reject
 * null only where an Intrinsics check stands.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorvotix.seltarix.datastore.models.SponsorLinks;
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo;

import java.util.List;

public abstract class SessionEvent {

    /**
     * Carries a nullable current audience language plus the non-null list of choices.
     */
    public static final class AudienceLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;
        public final List<LanguageInfo> languageList;

        public AudienceLanguageChange(LanguageInfo currentLanguageInfo, List<LanguageInfo> languageList) {
            super(null);
            // Only the list is checked, so a null current language is stored and handled by
            // equals, hashCode and toString.
            Intrinsics.checkNotNullParameter(languageList, "languageList");
            this.currentLanguageInfo = currentLanguageInfo;
            this.languageList = languageList;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public final List<LanguageInfo> getLanguageList() {
            return this.languageList;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AudienceLanguageChange)) {
                return false;
            }
            AudienceLanguageChange audienceLanguageChange = (AudienceLanguageChange) obj;
            // Lists compare element by element in order, so the same languages in another order
            // make unequal events.
            return Intrinsics.areEqual(this.currentLanguageInfo, audienceLanguageChange.currentLanguageInfo) && Intrinsics.areEqual(this.languageList, audienceLanguageChange.languageList);
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            // Example: a null current language and an empty list give 0 * 31 + 1 = 1, since an
            // empty List hashes to 1.
            return ((languageInfo == null ? 0 : languageInfo.hashCode()) * 31) + this.languageList.hashCode();
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            List<LanguageInfo> list = this.languageList;
            return "AudienceLanguageChange(currentLanguageInfo=" + languageInfo + ", languageList=" + list + ")";
        }
    }

    /**
     * Same shape as the audience variant plus the isAudience flag, which also takes part in equals
     * and hashCode.
     */
    public static final class CaptionLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;
        public final boolean isAudience;
        public final List<LanguageInfo> languageList;

        /**
         * Arguments come as language, list, flag, and the flag parameter is stored in isAudience.
         */
        public CaptionLanguageChange(LanguageInfo currentLanguageInfo, List<LanguageInfo> languageList, boolean audience) {
            super(null);
            Intrinsics.checkNotNullParameter(languageList, "languageList");
            this.currentLanguageInfo = currentLanguageInfo;
            this.languageList = languageList;
            this.isAudience = audience;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public final List<LanguageInfo> getLanguageList() {
            return this.languageList;
        }

        public final boolean getIsAudience() {
            return this.isAudience;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CaptionLanguageChange)) {
                return false;
            }
            CaptionLanguageChange captionLanguageChange = (CaptionLanguageChange) obj;
            return Intrinsics.areEqual(this.currentLanguageInfo, captionLanguageChange.currentLanguageInfo) && Intrinsics.areEqual(this.languageList, captionLanguageChange.languageList) && this.isAudience == captionLanguageChange.isAudience;
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            // Example: null language, empty list and isAudience true give (0 * 31 + 1) * 31 + 1 =
            // 32.
            return ((((languageInfo == null ? 0 : languageInfo.hashCode()) * 31) + this.languageList.hashCode()) * 31) + (this.isAudience ? 1 : 0);
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            List<LanguageInfo> list = this.languageList;
            boolean audience = this.isAudience;
            return "CaptionLanguageChange(currentLanguageInfo=" + languageInfo + ", languageList=" + list + ", isAudience=" + audience + ")";
        }
    }

    /**
     * Single nullable selection: two events with null selections are equal and both hash to 0.
     */
    public static final class CaptionLanguageSelected extends SessionEvent {
        public final LanguageInfo selectedLanguageInfo;

        public CaptionLanguageSelected(LanguageInfo languageInfo) {
            super(null);
            this.selectedLanguageInfo = languageInfo;
        }

        public final LanguageInfo getSelectedLanguageInfo() {
            return this.selectedLanguageInfo;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CaptionLanguageSelected)) {
                return false;
            }
            return Intrinsics.areEqual(this.selectedLanguageInfo, ((CaptionLanguageSelected) obj).selectedLanguageInfo);
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.selectedLanguageInfo;
            if (languageInfo == null) {
                return 0;
            }
            return languageInfo.hashCode();
        }

        public String toString() {
            LanguageInfo languageInfo = this.selectedLanguageInfo;
            return "CaptionLanguageSelected(selectedLanguageInfo=" + languageInfo + ")";
        }
    }

    /**
     * hashCode is 1 for true and 0 for false, so the two flag values never collide.
     */
    public static final class CaptionsOff extends SessionEvent {
        public final boolean showDialog;

        public CaptionsOff(boolean showDialog) {
            super(null);
            this.showDialog = showDialog;
        }

        public final boolean getShowDialog() {
            return this.showDialog;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Because the classes are final, a CaptionsOff never equals a CaptionsOn even with the
            // same flag value.
            return (obj instanceof CaptionsOff) && this.showDialog == ((CaptionsOff) obj).showDialog;
        }

        public int hashCode() {
            return this.showDialog ? 1 : 0;
        }

        public String toString() {
            boolean show = this.showDialog;
            return "CaptionsOff(showDialog=" + show + ")";
        }
    }

    /**
     * The single flag is compared and hashed the same way as in CaptionsOff, but under its own
     * class.
     */
    public static final class CaptionsOn extends SessionEvent {
        public final boolean scrollTo;

        public CaptionsOn(boolean scrollTo) {
            super(null);
            this.scrollTo = scrollTo;
        }

        public final boolean getScrollTo() {
            return this.scrollTo;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof CaptionsOn) && this.scrollTo == ((CaptionsOn) obj).scrollTo;
        }

        public int hashCode() {
            return this.scrollTo ? 1 : 0;
        }

        public String toString() {
            boolean scroll = this.scrollTo;
            return "CaptionsOn(scrollTo=" + scroll + ")";
        }
    }

    /**
     * The token is checked non-null at construction, so hashCode calls token.hashCode without a
     * null guard.
     */
    public static final class DeeplinkTokenReceived extends SessionEvent {
        public final String token;

        public DeeplinkTokenReceived(String token) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            this.token = token;
        }

        public final String getToken() {
            return this.token;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof DeeplinkTokenReceived) && Intrinsics.areEqual(this.token, ((DeeplinkTokenReceived) obj).token);
        }

        public int hashCode() {
            return this.token.hashCode();
        }

        public String toString() {
            String tokenValue = this.token;
            return "DeeplinkTokenReceived(token=" + tokenValue + ")";
        }
    }

    /**
     * Title and message are both required non-null, and the constructor takes them in that order,
     * matching toString.
     */
    public static final class ErrorMessage extends SessionEvent {
        public final String message;
        public final String title;

        public ErrorMessage(String title, String message) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            this.title = title;
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getTitle() {
            return this.title;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorMessage)) {
                return false;
            }
            ErrorMessage errorMessage = (ErrorMessage) obj;
            return Intrinsics.areEqual(this.title, errorMessage.title) && Intrinsics.areEqual(this.message, errorMessage.message);
        }

        public int hashCode() {
            // Example: title "a" and message "b" hash to 97 * 31 + 98 = 3105.
            return (this.title.hashCode() * 31) + this.message.hashCode();
        }

        public String toString() {
            String titleValue = this.title;
            String messageValue = this.message;
            return "ErrorMessage(title=" + titleValue + ", message=" + messageValue + ")";
        }
    }

    /**
     * The message may be null, and then hashCode returns 0 and toString prints message=null.
     */
    public static final class EventUpdated extends SessionEvent {
        public final String message;

        public EventUpdated(String message) {
            super(null);
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof EventUpdated) && Intrinsics.areEqual(this.message, ((EventUpdated) obj).message);
        }

        public int hashCode() {
            String messageValue = this.message;
            if (messageValue == null) {
                return 0;
            }
            return messageValue.hashCode();
        }

        public String toString() {
            String messageValue = this.message;
            return "EventUpdated(message=" + messageValue + ")";
        }
    }

    public static final class Back extends SessionEvent {
        /**
         * Object identity equality: a separately constructed Back does not equal this instance, so
         * compare against INSTANCE only when every sender uses it.
         */
        public static final Back INSTANCE = new Back();

        public Back() {
            super(null);
        }
    }

    public SessionEvent() {
    }

    /**
     * The marker argument is ignored and the no-argument constructor runs, and each subclass here
     * calls this overload with null.
     */
    public SessionEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Close extends SessionEvent {
        /**
         * Singleton with identity equality, like Back.
         */
        public static final Close INSTANCE = new Close();

        public Close() {
            super(null);
        }
    }

    /**
     * Unlike the list-carrying variants, this language must be non-null, so hashCode uses it
     * directly.
     */
    public static final class IncomingLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;

        public IncomingLanguageChange(LanguageInfo currentLanguageInfo) {
            super(null);
            Intrinsics.checkNotNullParameter(currentLanguageInfo, "currentLanguageInfo");
            this.currentLanguageInfo = currentLanguageInfo;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof IncomingLanguageChange) && Intrinsics.areEqual(this.currentLanguageInfo, ((IncomingLanguageChange) obj).currentLanguageInfo);
        }

        public int hashCode() {
            return this.currentLanguageInfo.hashCode();
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            return "IncomingLanguageChange(currentLanguageInfo=" + languageInfo + ")";
        }
    }

    /**
     * Holds a nullable current language, the non-null list of choices and a nullable outgoing
     * language, and all three take part in equals and hashCode.
     */
    public static final class InterpreterIncomingLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;
        public final List<LanguageInfo> languageList;
        public final LanguageInfo outgoingLanguageInfo;

        public InterpreterIncomingLanguageChange(LanguageInfo currentLanguageInfo, List<LanguageInfo> languageList, LanguageInfo outgoingLanguageInfo) {
            super(null);
            Intrinsics.checkNotNullParameter(languageList, "languageList");
            this.currentLanguageInfo = currentLanguageInfo;
            this.languageList = languageList;
            this.outgoingLanguageInfo = outgoingLanguageInfo;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public final List<LanguageInfo> getLanguageList() {
            return this.languageList;
        }

        public final LanguageInfo getOutgoingLanguageInfo() {
            return this.outgoingLanguageInfo;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InterpreterIncomingLanguageChange)) {
                return false;
            }
            InterpreterIncomingLanguageChange interpreterIncomingLanguageChange = (InterpreterIncomingLanguageChange) obj;
            return Intrinsics.areEqual(this.currentLanguageInfo, interpreterIncomingLanguageChange.currentLanguageInfo) && Intrinsics.areEqual(this.languageList, interpreterIncomingLanguageChange.languageList) && Intrinsics.areEqual(this.outgoingLanguageInfo, interpreterIncomingLanguageChange.outgoingLanguageInfo);
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            int i = 0;
            // Example: null current language, empty list and null outgoing language give (0 * 31 +
            // 1) * 31 + 0 = 31.
            int hashCode = ((languageInfo == null ? 0 : languageInfo.hashCode()) * 31) + this.languageList.hashCode();
            LanguageInfo outgoing = this.outgoingLanguageInfo;
            if (outgoing != null) {
                i = outgoing.hashCode();
            }
            return (hashCode * 31) + i;
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            List<LanguageInfo> list = this.languageList;
            LanguageInfo outgoing = this.outgoingLanguageInfo;
            return "InterpreterIncomingLanguageChange(currentLanguageInfo=" + languageInfo + ", languageList=" + list + ", outgoingLanguageInfo=" + outgoing + ")";
        }
    }

    /**
     * Mirror of the incoming variant: the constructor takes the list before incomingLanguageInfo,
     * and equals, hashCode and toString all follow the order current, list, incoming.
     */
    public static final class InterpreterOutgoingLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;
        public final LanguageInfo incomingLanguageInfo;
        public final List<LanguageInfo> languageList;

        public InterpreterOutgoingLanguageChange(LanguageInfo currentLanguageInfo, List<LanguageInfo> languageList, LanguageInfo incomingLanguageInfo) {
            super(null);
            Intrinsics.checkNotNullParameter(languageList, "languageList");
            this.currentLanguageInfo = currentLanguageInfo;
            this.languageList = languageList;
            this.incomingLanguageInfo = incomingLanguageInfo;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public final LanguageInfo getIncomingLanguageInfo() {
            return this.incomingLanguageInfo;
        }

        public final List<LanguageInfo> getLanguageList() {
            return this.languageList;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InterpreterOutgoingLanguageChange)) {
                return false;
            }
            InterpreterOutgoingLanguageChange interpreterOutgoingLanguageChange = (InterpreterOutgoingLanguageChange) obj;
            return Intrinsics.areEqual(this.currentLanguageInfo, interpreterOutgoingLanguageChange.currentLanguageInfo) && Intrinsics.areEqual(this.languageList, interpreterOutgoingLanguageChange.languageList) && Intrinsics.areEqual(this.incomingLanguageInfo, interpreterOutgoingLanguageChange.incomingLanguageInfo);
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            int hashCode = ((languageInfo == null ? 0 : languageInfo.hashCode()) * 31) + this.languageList.hashCode();
            LanguageInfo incoming = this.incomingLanguageInfo;
            // With the same field values this matches the incoming variant's hash, but equals
            // still tells them apart by class.
            return (hashCode * 31) + (incoming != null ? incoming.hashCode() : 0);
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            List<LanguageInfo> list = this.languageList;
            LanguageInfo incoming = this.incomingLanguageInfo;
            return "InterpreterOutgoingLanguageChange(currentLanguageInfo=" + languageInfo + ", languageList=" + list + ", incomingLanguageInfo=" + incoming + ")";
        }
    }

    public static final class Ready extends SessionEvent {
        /**
         * Ready, Refresh and Reset are payload-free singletons, so any check against them should
         * use INSTANCE, since a new instance is unequal.
         */
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public static final class Refresh extends SessionEvent {
        public static final Refresh INSTANCE = new Refresh();

        public Refresh() {
            super(null);
        }
    }

    public static final class Reset extends SessionEvent {
        public static final Reset INSTANCE = new Reset();

        public Reset() {
            super(null);
        }
    }

    /**
     * Single flag event: equals needs the same class and flag value, and hashCode is 1 or 0.
     */
    public static final class Orientation extends SessionEvent {
        public final boolean isLandscape;

        public Orientation(boolean isLandscape) {
            super(null);
            this.isLandscape = isLandscape;
        }

        public final boolean getIsLandscape() {
            return this.isLandscape;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Orientation) && this.isLandscape == ((Orientation) obj).isLandscape;
        }

        public int hashCode() {
            return this.isLandscape ? 1 : 0;
        }

        public String toString() {
            boolean landscape = this.isLandscape;
            return "Orientation(isLandscape=" + landscape + ")";
        }
    }

    /**
     * Non-null language checked at construction. Same shape as IncomingLanguageChange, yet the two
     * never compare equal because equals checks the class.
     */
    public static final class OutgoingLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;

        public OutgoingLanguageChange(LanguageInfo currentLanguageInfo) {
            super(null);
            Intrinsics.checkNotNullParameter(currentLanguageInfo, "currentLanguageInfo");
            this.currentLanguageInfo = currentLanguageInfo;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof OutgoingLanguageChange) && Intrinsics.areEqual(this.currentLanguageInfo, ((OutgoingLanguageChange) obj).currentLanguageInfo);
        }

        public int hashCode() {
            return this.currentLanguageInfo.hashCode();
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            return "OutgoingLanguageChange(currentLanguageInfo=" + languageInfo + ")";
        }
    }

    public static final class Start extends SessionEvent {
        /**
         * Start, Stop and Retry are payload-free singletons with identity equality, like the
         * others above.
         */
        public static final Start INSTANCE = new Start();

        public Start() {
            super(null);
        }
    }

    public static final class Stop extends SessionEvent {
        public static final Stop INSTANCE = new Stop();

        public Stop() {
            super(null);
        }
    }

    public static final class Retry extends SessionEvent {
        public static final Retry INSTANCE = new Retry();

        public Retry() {
            super(null);
        }
    }

    /**
     * Same fields and hashing as AudienceLanguageChange, but equals checks its own class, so
     * events of the two kinds never match.
     */
    public static final class SpeakerLanguageChange extends SessionEvent {
        public final LanguageInfo currentLanguageInfo;
        public final List<LanguageInfo> languageList;

        public SpeakerLanguageChange(LanguageInfo currentLanguageInfo, List<LanguageInfo> languageList) {
            super(null);
            Intrinsics.checkNotNullParameter(languageList, "languageList");
            this.currentLanguageInfo = currentLanguageInfo;
            this.languageList = languageList;
        }

        public final LanguageInfo getCurrentLanguageInfo() {
            return this.currentLanguageInfo;
        }

        public final List<LanguageInfo> getLanguageList() {
            return this.languageList;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpeakerLanguageChange)) {
                return false;
            }
            SpeakerLanguageChange speakerLanguageChange = (SpeakerLanguageChange) obj;
            return Intrinsics.areEqual(this.currentLanguageInfo, speakerLanguageChange.currentLanguageInfo) && Intrinsics.areEqual(this.languageList, speakerLanguageChange.languageList);
        }

        public int hashCode() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            return ((languageInfo == null ? 0 : languageInfo.hashCode()) * 31) + this.languageList.hashCode();
        }

        public String toString() {
            LanguageInfo languageInfo = this.currentLanguageInfo;
            List<LanguageInfo> list = this.languageList;
            return "SpeakerLanguageChange(currentLanguageInfo=" + languageInfo + ", languageList=" + list + ")";
        }
    }

    /**
     * sponsorLinks may be null: then hashCode starts from 0, so null links with showInCaptions
     * true hash to 1.
     */
    public static final class SponsorData extends SessionEvent {
        public final boolean showInCaptions;
        public final SponsorLinks sponsorLinks;

        public SponsorData(SponsorLinks sponsorLinks, boolean showInCaptions) {
            super(null);
            this.sponsorLinks = sponsorLinks;
            this.showInCaptions = showInCaptions;
        }

        public final boolean getShowInCaptions() {
            return this.showInCaptions;
        }

        public final SponsorLinks getSponsorLinks() {
            return this.sponsorLinks;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SponsorData)) {
                return false;
            }
            SponsorData sponsorData = (SponsorData) obj;
            return Intrinsics.areEqual(this.sponsorLinks, sponsorData.sponsorLinks) && this.showInCaptions == sponsorData.showInCaptions;
        }

        public int hashCode() {
            SponsorLinks sponsorLinks = this.sponsorLinks;
            return ((sponsorLinks == null ? 0 : sponsorLinks.hashCode()) * 31) + (this.showInCaptions ? 1 : 0);
        }

        public String toString() {
            SponsorLinks sponsorLinks = this.sponsorLinks;
            boolean inCaptions = this.showInCaptions;
            return "SponsorData(sponsorLinks=" + sponsorLinks + ", showInCaptions=" + inCaptions + ")";
        }
    }

    /**
     * The URL is only checked for null, and any other string is stored as given.
     */
    public static final class SponsorLinkClicked extends SessionEvent {
        public final String sponsorUrl;

        public SponsorLinkClicked(String sponsorUrl) {
            super(null);
            Intrinsics.checkNotNullParameter(sponsorUrl, "sponsorUrl");
            this.sponsorUrl = sponsorUrl;
        }

        public final String getSponsorUrl() {
            return this.sponsorUrl;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof SponsorLinkClicked) && Intrinsics.areEqual(this.sponsorUrl, ((SponsorLinkClicked) obj).sponsorUrl);
        }

        public int hashCode() {
            return this.sponsorUrl.hashCode();
        }

        public String toString() {
            String url = this.sponsorUrl;
            return "SponsorLinkClicked(sponsorUrl=" + url + ")";
        }
    }

    /**
     * The link is only checked for null, and hashCode and equals use it directly.
     */
    public static final class SurveyLinkReceived extends SessionEvent {
        public final String surveyLink;

        public SurveyLinkReceived(String surveyLink) {
            super(null);
            Intrinsics.checkNotNullParameter(surveyLink, "surveyLink");
            this.surveyLink = surveyLink;
        }

        public final String getSurveyLink() {
            return this.surveyLink;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof SurveyLinkReceived) && Intrinsics.areEqual(this.surveyLink, ((SurveyLinkReceived) obj).surveyLink);
        }

        public int hashCode() {
            return this.surveyLink.hashCode();
        }

        public String toString() {
            String link = this.surveyLink;
            return "SurveyLinkReceived(surveyLink=" + link + ")";
        }
    }

    /**
     * Single flag event: equals needs the same class and flag value, and hashCode is 1 or 0.
     */
    public static final class TabVisibility extends SessionEvent {
        public final boolean isVisible;

        public TabVisibility(boolean isVisible) {
            super(null);
            this.isVisible = isVisible;
        }

        public final boolean getIsVisible() {
            return this.isVisible;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof TabVisibility) && this.isVisible == ((TabVisibility) obj).isVisible;
        }

        public int hashCode() {
            return this.isVisible ? 1 : 0;
        }

        public String toString() {
            boolean visible = this.isVisible;
            return "TabVisibility(isVisible=" + visible + ")";
        }
    }

    /**
     * The session restarts with language (null: the one it had). No equals override.
     */
    public static final class Relaunch extends SessionEvent {
        /**
         * Nullable, since the constructor does not check it, and with identity equality two
         * Relaunch events for the same language are distinct keys in sets and maps.
         */
        public final String language;

        public Relaunch(String language) {
            super(null);
            this.language = language;
        }

        public final String getLanguage() {
            return this.language;
        }
    }

    /**
     * The role screen shows its caption language picker. No payload.
     */
    public static final class ShowCaptionLanguagePicker extends SessionEvent {
        /**
         * Singleton with identity equality: compare against INSTANCE, as a separately built
         * instance is unequal.
         */
        public static final ShowCaptionLanguagePicker INSTANCE = new ShowCaptionLanguagePicker();

        public ShowCaptionLanguagePicker() {
            super(null);
        }
    }

    /**
     * The role screen shows its incoming language picker. No payload.
     */
    public static final class ShowLanguages extends SessionEvent {
        /**
         * Singleton with identity equality, like ShowCaptionLanguagePicker.
         */
        public static final ShowLanguages INSTANCE = new ShowLanguages();

        public ShowLanguages() {
            super(null);
        }
    }
}
