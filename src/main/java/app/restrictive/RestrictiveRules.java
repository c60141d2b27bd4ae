/*
 * Keeps a process-wide table of restrictive parameter rules loaded from fetched app settings, and
 * answers which rule type applies to a given event and parameter. loadRules parses the JSON
 * setting into the static rules list and the set of event names to process; getMatchedRuleType
 * searches a snapshot of that list. Both methods return early when CrashGuard reports the instance
 * as crashing, and both hand non-Exception throwables to CrashGuard. The static collections are
 * copy-on-write, so lookups can run while a reload replaces their contents.
 */
package app.restrictive;

import android.util.Log;

import androidx.annotation.RestrictTo;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.w_2;

import guard.CrashGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import sdk.SdkSettings;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RestrictiveRules {
    public static final RestrictiveRules instance = new RestrictiveRules();
    public static final List<Rule> rules = new CopyOnWriteArrayList<>();
    public static final Set<String> processEventNames = new CopyOnWriteArraySet<>();
    public static boolean initialized;

    public static final class Rule {

        /**
         * Maps a parameter name to its rule type string, which getMatchedRuleType returns.
         */
        public Map<String, String> paramRules;

        public String eventName;

        public Rule(String eventName, Map<String, String> paramRules) {
            this.eventName = eventName;
            this.paramRules = paramRules;
        }
    }

    // Rebuilds the rules from the restrictive data setting of the fetched app settings.
    public final void loadRules() {
        if (CrashGuard.isObjectCrashing(this)) {
            return;
        }
        try {
            FetchedAppSettingsManager settingsManager = FetchedAppSettingsManager.INSTANCE;
            SdkSettings sdk = SdkSettings.INSTANCE;
            String appId = SdkSettings.getApplicationId();
            FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(appId, false);
            // When no settings are available, or the rules string is null or empty, the method
            // returns before clearing anything, so the previously loaded rules stay in effect.
            if (settings != null) {
                String rulesFromInfo = settings.m;
                if (rulesFromInfo == null) {
                    return;
                }
                if (rulesFromInfo.length() == 0) {
                    return;
                }
                JSONObject restrictiveParams = new JSONObject(rulesFromInfo);
                // Both collections are cleared only after the JSON has parsed. A malformed string
                // therefore throws into the catch below and leaves the old rules in place.
                rules.clear();
                processEventNames.clear();
                Iterator<String> restrictiveIt = restrictiveParams.keys();

                while (restrictiveIt.hasNext()) {
                    String key = restrictiveIt.next();
                    // A value that is not a JSON object makes getJSONObject throw, which ends the
                    // load with only the rules built so far.
                    JSONObject valueJSON = restrictiveParams.getJSONObject(key);
                    if (valueJSON == null) {
                        continue;
                    }
                    JSONObject jsonObject = valueJSON.optJSONObject("restrictive_param");
                    Rule rule = new Rule(key, new HashMap<>());
                    // A rule is kept only when it has a restrictive_param object. An event is
                    // marked for processing whenever it has a process_event_name key, even if it
                    // has no parameter rules.
                    if (jsonObject != null) {
                        rule.paramRules = w_2.j(jsonObject);
                        rules.add(rule);
                    }

                    if (valueJSON.has("process_event_name")) {
                        processEventNames.add(rule.eventName);
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }

    public final String getMatchedRuleType(String eventName, String key) {
        if (CrashGuard.isObjectCrashing(this)) {
            return null;
        }
        try {
            // The first rule whose event name matches and whose parameter map has the key wins.
            // For example, with a rule for event a holding {k: t}, the call (a, k) returns t and
            // the call (a, x) returns null. Objects.equals lets a null name or key match a null
            // entry.
            List<Rule> tempRules = new ArrayList<>(rules);
            for (Rule rule : tempRules) {
                if (rule == null) {
                    continue;
                }
                if (Objects.equals(eventName, rule.eventName)) {
                    Map<String, String> tempParamRules = rule.paramRules;
                    for (String paramKey : tempParamRules.keySet()) {
                        if (Objects.equals(key, paramKey)) {
                            return rule.paramRules.get(paramKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and yield null, the same answer as no match.
            Log.w("w.a", "getMatchedRuleType failed", e);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
        return null;
    }

}
