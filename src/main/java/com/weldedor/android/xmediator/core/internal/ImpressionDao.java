/*
 * Room data access for the impressions table, with each method a suspend function taking a Kotlin
 * continuation. It inserts rows, trims them by age or by count per ad type, and updates durations.
 * It also aggregates duration and eCPM under optional session, date, ad type and ad space filters.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ImpressionDao {

    /**
     * Room's default conflict strategy aborts, so inserting an existing primary key fails.
     */
    @Insert
    Object insertImpression(@NotNull ImpressionEntity impression, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Deletes the limit oldest rows by date for one ad type; the subquery carries ORDER BY and
     * LIMIT because SQLite's DELETE accepts them only with a special build option. Example: with
     * 10 rows, limit 3 removes the 3 oldest, limit 0 removes none, and a negative limit has no
     * bound and removes every row of that type.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = :adType ORDER BY date ASC LIMIT :limit)")
    Object deleteOldestByAdType(@NotNull String adType, int limit, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Strictly older: a row dated exactly cutoffDate stays.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    Object deleteOlderThan(long cutoffDate, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * A null sessionId, startDate or endDate drops that filter, and both date bounds are
     * inclusive. A size argument of 0 turns off its list filter whatever the list holds, so
     * callers must pass each list's real size. COALESCE returns 0 instead of null when no row
     * matches.
     */
    @Query("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    Object sumDurationFiltered(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize,
                               @NotNull kotlin.coroutines.Continuation<? super Long> continuation);

    /**
     * Returns 0.0 when no rows match, the same as a true average of zero.
     */
    @Query("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    Object averageDurationFiltered(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize,
                                   @NotNull kotlin.coroutines.Continuation<? super Double> continuation);

    /**
     * Uses the same filters as the sums and averages eCPM, giving 0.0 when nothing matches.
     */
    @Query("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    Object averageEcpmFiltered(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize,
                               @NotNull kotlin.coroutines.Continuation<? super Double> continuation);

    /**
     * COUNT never yields null, so no COALESCE is needed; 0 means no match.
     */
    @Query("\n        SELECT COUNT(*) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    Object countFiltered(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize,
                         @NotNull kotlin.coroutines.Continuation<? super Integer> continuation);

    @Query("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    Object sumEcpmFiltered(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize,
                           @NotNull kotlin.coroutines.Continuation<? super Double> continuation);

    /**
     * An unknown id updates no row and raises no error.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    Object updateDuration(@NotNull String id, long duration, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Counts all rows of one ad type, with no date or session filter.
     */
    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = :adType")
    Object countByAdType(@NotNull String adType, @NotNull kotlin.coroutines.Continuation<? super Integer> continuation);
}
