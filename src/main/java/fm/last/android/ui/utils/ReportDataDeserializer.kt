/*
 * Builds a ReportData from a report JSON object by reading each named section through the Gson
 * context, one section after another. Each section is read on its own, so a missing or unreadable
 * section gets a default or null without stopping the rest. The exception is scrobble_stats, which
 * has no try/catch. listening_clock, top_tags and listening_week also accept a flat-array shape
 * when the first read fails or finds no object. The collected values are passed to the ReportData
 * constructor by position.
 */
package fm.last.android.ui.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fm.last.android.scrobbler.scrobble.models.BiggestDay
import fm.last.android.scrobbler.scrobble.models.CatalogueItem
import fm.last.android.scrobbler.scrobble.models.CatalogueItems
import fm.last.android.scrobbler.scrobble.models.Discoveries
import fm.last.android.scrobbler.scrobble.models.ListeningClock
import fm.last.android.scrobbler.scrobble.models.ListeningWeek
import fm.last.android.scrobbler.scrobble.models.LongestDayStreak
import fm.last.android.scrobbler.scrobble.models.Lowest
import fm.last.android.scrobbler.scrobble.models.MainstreamMeter
import fm.last.android.scrobbler.scrobble.models.MostListens
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.scrobbler.scrobble.models.ScrobbleStats
import fm.last.android.scrobbler.scrobble.models.Tag
import fm.last.android.scrobbler.scrobble.models.TopAlbum
import fm.last.android.scrobbler.scrobble.models.TopArtist
import fm.last.android.scrobbler.scrobble.models.TopItemCharts
import fm.last.android.scrobbler.scrobble.models.TopTrack
import fm.last.android.scrobbler.scrobble.models.UniqueItemStats

import java.lang.reflect.Type

class ReportDataDeserializer : JsonDeserializer<ReportData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ReportData? {
        // Every section below is read through the context, so there is nothing to build without
        // both the element and the context.
        if (json == null) return null
        if (context == null) return null
        // asJsonObject throws if the element is not a JSON object, and nothing here catches it.
        val jsonObject = json.asJsonObject
        // Unlike the other sections, scrobble_stats has no try/catch, so a parse error here
        // propagates out of deserialize. An absent section only yields null.
        var scrobbleStats = context.deserialize<ScrobbleStats>(
            jsonObject.get("scrobble_stats"),
            ScrobbleStats::class.java
        )
        if (scrobbleStats == null) {
            println("Could not serialize ScrobbleStats")
            scrobbleStats = null
        }
        // The section falls back to empty items both when it is absent and when it fails to parse,
        // so catalogueItems is never null.
        val catalogueItems: CatalogueItems = try {
            context.deserialize<CatalogueItems>(
                jsonObject.get("catalogue_items"),
                CatalogueItems::class.java
            ) ?: CatalogueItems(CatalogueItem(), CatalogueItem(), CatalogueItem(), TopArtist(), TopAlbum(), TopTrack())
        } catch (e: Exception) {
            CatalogueItems(CatalogueItem(), CatalogueItem(), CatalogueItem(), TopArtist(), TopAlbum(), TopTrack())
        }
        // This fallback runs only when the object read throws. An absent section yields null
        // without reaching it.
        val listeningClock: ListeningClock? = try {
            context.deserialize<ListeningClock>(jsonObject.get("listening_clock"), ListeningClock::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to reading listening_clock as a plain int array
            try {
                val jsonListeningClock = jsonObject.get("listening_clock")
                // asJsonArray throws when the section is neither an object nor an array, and the
                // inner catch then turns the whole clock into null.
                val jsonListeningClockArray = jsonListeningClock?.asJsonArray
                val jsonArray = if (jsonListeningClock != null && jsonListeningClockArray != null) {
                    context.deserialize<Array<Int>>(jsonListeningClockArray, Array<Int>::class.java)
                } else {
                    null
                }

                // A flat array such as [3, 0, 5] becomes ListeningClock([3, 0, 5], emptyList()).
                // The second list is always empty in this shape.
                ListeningClock(jsonArray?.toList() ?: emptyList(), emptyList())
            } catch (e: Exception) {
                null
            }
        }

        // Like catalogueItems, this always yields a value, using a meter with a default Lowest
        // when the section is absent or invalid.
        val mainstreamOMeter = try {
            context.deserialize<MainstreamMeter>(
                jsonObject.get("mainstream_o_meter"),
                MainstreamMeter::class.java
            ) ?: MainstreamMeter(lowest = Lowest())
        } catch (e: Exception) {
            MainstreamMeter(lowest = Lowest())
        }
        // Biggest day, longest streak, discoveries and most listens have no default and stay null
        // when absent or invalid.
        val biggestDay = try {
            context.deserialize<BiggestDay>(jsonObject.get("biggest_day"), BiggestDay::class.java)
        } catch (e: Exception) {
            null
        }
        val longestDayStreak = try {
            context.deserialize<LongestDayStreak>(
                jsonObject.get("longest_day_streak"),
                LongestDayStreak::class.java
            )
        } catch (e: Exception) {
            null
        }
        val discoveries = try {
            context.deserialize<Discoveries>(
                jsonObject.get("discoveries"),
                Discoveries::class.java
            )
        } catch (e: Exception) {
            null
        }
        val mostListens = try {
            context.deserialize<MostListens>(jsonObject.get("most_listens"), MostListens::class.java)
        } catch (e: Exception) {
            null
        }

        val noScrobbles = try {
            // Absent or null yields false. A string primitive is parsed, so "true" reads as true.
            // An object or array value throws and is caught as false.
            jsonObject?.getAsJsonPrimitive("no_scrobbles")?.asBoolean ?: false
        } catch (e: Exception) {
            false
        }

        // top_tags is normally a nested array; a flat array is wrapped into a single group
        val topTags: Array<Array<Tag>> = try {
            // An absent section gives an empty array through the elvis.
            context.deserialize<Array<Array<Tag>>>(jsonObject.get("top_tags"), Array<Array<Tag>>::class.java) ?: emptyArray()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val oldJsonTag = context.deserialize<Array<Tag>>(
                    jsonObject.get("top_tags"),
                    Array<Tag>::class.java
                )
                // A flat array [a, b] becomes the single group [[a, b]].
                if (oldJsonTag != null) arrayOf(oldJsonTag) else emptyArray()
            } catch (e: Exception) {
                emptyArray()
            }
        }

        // ReportData takes lists, so each tag group is copied into a List.
        val lists: List<List<Tag>> = topTags.map { it.toList() }.toList()
        val topItemCharts: TopItemCharts = try {
            context.deserialize<TopItemCharts>(
                jsonObject.get("top_item_charts"),
                TopItemCharts::class.java
            ) ?: TopItemCharts(emptyList(), emptyList(), emptyList())
        } catch (e: Exception) {
            TopItemCharts(emptyList(), emptyList(), emptyList())
        }
        val uniqueItemStats: UniqueItemStats = try {
            context.deserialize<UniqueItemStats>(
                jsonObject.get("unique_item_stats"),
                UniqueItemStats::class.java
            ) ?: UniqueItemStats(
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList()
            )
        } catch (e: Exception) {
            UniqueItemStats(
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList()
            )
        }
        // takeIf passes null for a non-object value, so the object read returns null and the elvis
        // reads the same section as an int array. For example, [1, 2, 3] gives ListeningWeek([1,
        // 2, 3], emptyList()). When the section is absent, the array read returns null, toList
        // then throws, and listeningWeek becomes null.
        val listeningWeek: ListeningWeek? = try {
            context.deserialize<ListeningWeek>(
                jsonObject.get("listening_week")?.takeIf { it.isJsonObject },
                ListeningWeek::class.java
            ) ?: ListeningWeek(context.deserialize<Array<Int>>(jsonObject.get("listening_week"), Array<Int>::class.java).toList(), emptyList())
        } catch (e: Exception) {
            null
        }
        // The arguments are positional, so this order must match the ReportData constructor's
        // parameter order.
        return ReportData(
            noScrobbles,
            scrobbleStats,
            catalogueItems,
            listeningClock,
            mainstreamOMeter,
            biggestDay,
            longestDayStreak,
            mostListens,
            discoveries,
            lists,
            topItemCharts,
            uniqueItemStats,
            listeningWeek
        )
    }
}
