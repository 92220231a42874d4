/*
 * Declares storage operations for system id records keyed by work spec id and generation. The
 * nested helpers split a WorkGenerationalId into those two values and forward to
 * createSystemIdInfo or removeSystemIdInfo.
 */
package app.ui.ids;

import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkGenerationalId;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface SystemIdInfoDao {

    SystemIdInfo getSystemIdInfo(WorkGenerationalId id);

    List<String> getAllWorkSpecIds();

    void insertSystemIdInfo(SystemIdInfo systemIdInfo);

    void removeSystemIdInfo(String workSpecId, int generation);

    void removeSystemIdInfoById(WorkGenerationalId id);

    void removeAllSystemIdInfo(String workSpecId);

    /** Implementations of the [WorkGenerationalId] variants through the id's work spec id and generation. */
    abstract class SystemIdInfoDaoHelpers {

        /**
         * Always delegates to createSystemIdInfo with the id's work spec id and generation; only
         * id goes through the null check.
         */
        public static SystemIdInfo getOrCreateSystemIdInfo(SystemIdInfoDao systemIdInfoDao, WorkGenerationalId id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return systemIdInfoDao.createSystemIdInfo(id.getWorkSpecId(), id.getGeneration());
        }

        /**
         * Forwards to removeSystemIdInfo, so only the record for that exact generation is
         * targeted, unlike removeAllSystemIdInfo.
         */
        public static void removeSystemIdInfoForId(SystemIdInfoDao systemIdInfoDao, WorkGenerationalId id) {
            Intrinsics.checkNotNullParameter(id, "id");
            systemIdInfoDao.removeSystemIdInfo(id.getWorkSpecId(), id.getGeneration());
        }
    }

    SystemIdInfo createSystemIdInfo(String workSpecId, int generation);
}
