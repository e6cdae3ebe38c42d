/*
 * Converts configuration between model objects and org.json form. createSettings flattens a
 * TestConfig into a TestSettings through three static copy helpers, which share mapHints for hint
 * lists, and falls back to default settings on any failure. Most parse methods take an optional
 * JSON value plus the current config and merge key by key: absent keys keep current values, and a
 * JSON error keeps the whole current config. parseEndpoint instead returns null on failure. The
 * to-JSON methods write the same keys their parse counterparts read, so their output can be parsed
 * back.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigMapper {
    
    public final com.facebook.appevents.cloudbridge.f logger;
    
    public ConfigMapper(com.facebook.appevents.cloudbridge.f logger) {
        this.logger = logger;
    }
    
    /**
     * Any exception, such as a null parameters object or an unknown threshold name, discards the
     * partly filled object and returns a new default TestSettings instead.
     */
    public TestSettings createSettings(TestConfig config) {
        try {
            TestSettings settings = new TestSettings();
            copyBasics(config, settings);
            copyNetwork(config, settings);
            copyTraceOptions(config, settings);
            settings.commonSetting = config.commonSetting;
            settings.commonOption = config.commonOption;
            settings.commonValue = config.commonValue;
            settings.commonEntry = config.commonEntry;
            // The name is upper-cased with Locale.US so the lookup does not depend on the device
            // locale, e.g. "abc" is looked up as constant ABC; a name with no matching constant
            // throws and triggers the fallback.
            settings.latencyThreshold = LatencyThreshold.valueOf(config.parameters.thresholdName.toUpperCase(Locale.US));
            return settings;
        } catch (Exception e) {
            logger.getClass();
            return new TestSettings();
        }
    }

    /**
     * Copies the trace group and resolves one value per network type from the parameters through
     * ConfigUtils.valueForNetworkType.
     */
    public static void copyTraceOptions(TestConfig config, TestSettings settings) {
        TestParameters parameters = config.parameters;

        settings.traceHints = mapHints(parameters.traceHints);

        settings.traceSetting = config.traceSetting;
        settings.traceOption = config.traceOption;
        settings.traceValue = config.traceValue;
        settings.traceEntry = config.traceEntry;
        settings.traceProperty = config.traceProperty;
        settings.traceAttribute = config.traceAttribute;
        // The codes 0, 1, 2, 3, 8 and 13 are Android's TelephonyManager network type values for
        // unknown, GPRS, EDGE, UMTS, HSDPA and LTE, matching the fields they fill.
        settings.unknownNetworkValue = ConfigUtils.valueForNetworkType(0, parameters);
        settings.gprsValue = ConfigUtils.valueForNetworkType(1, parameters);
        settings.edgeValue = ConfigUtils.valueForNetworkType(2, parameters);
        settings.umtsValue = ConfigUtils.valueForNetworkType(3, parameters);
        settings.hsdpaValue = ConfigUtils.valueForNetworkType(8, parameters);
        settings.lteValue = ConfigUtils.valueForNetworkType(13, parameters);
    }

    /**
     * Copies the network group; its hint list goes through mapHints, so null hints stay null.
     */
    public static void copyNetwork(TestConfig config, TestSettings settings) {
        TestParameters data = config.parameters;

        settings.networkSetting = config.networkSetting;
        settings.networkHints = mapHints(data.networkHints);
        settings.networkOption = config.networkOption;
        settings.networkValue = config.networkValue;
        settings.networkEntry = config.networkEntry;
        settings.networkProperty = config.networkProperty;
        settings.networkAttribute = config.networkAttribute;
        settings.networkParameter = config.networkParameter;
    }

    /**
     * Copies the basic group the same way, reading hints from config.parameters, which must be
     * non-null here.
     */
    public static void copyBasics(TestConfig config, TestSettings settings) {
        settings.basicSetting = config.basicSetting;
        settings.basicHints = mapHints(config.parameters.basicHints);
        settings.basicOption = config.basicOption;
        settings.basicValue = config.basicValue;
        settings.basicEntry = config.basicEntry;
        settings.basicProperty = config.basicProperty;
        settings.basicAttribute = config.basicAttribute;
        settings.basicParameter = config.basicParameter;
    }

    /**
     * Converts each HintEntry to a RequestConfig in list order, passing value before name to the
     * constructor; a null list yields null rather than an empty list, while an empty list yields
     * an empty one.
     */
    public static ArrayList mapHints(List<HintEntry> hints) {
        if (hints != null) {
            // collectionSizeOrDefault returns the size of any Collection, so the capacity matches
            // the input exactly; the 10 applies only to non-collection iterables.
            ArrayList<RequestConfig> configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hints, 10));
            for (HintEntry hint : hints) {
                configs.add(new RequestConfig(hint.value, hint.name));
            }
            return configs;
        } else {
            return null;
        }
    }
    
    /**
     * Writes the six probe fields under the same keys parseProbe reads back.
     */
    public static JSONObject probeToJson(ProbeConfig config) throws JSONException {
        JSONObject json = new JSONObject();
        
        json.put("probability", config.probability);
        json.put("quality", config.quality);
        json.put("resource", config.resource);
        json.put("routine", config.routine);
        json.put("manifest", config.manifest);
        json.put("ignore_device_screen_resolution_probability", config.ignoreDeviceScreenResolutionProbability);
        
        return json;
    }
    
    public static ProbeConfig parseProbe(JSONObject json) throws JSONException {
        // probability is optional and defaults to 0, while quality, resource and routine are
        // required: getString throws JSONException when any of them is missing, and that exception
        // reaches the caller.
        int probability = json.optInt("probability", 0);
        String quality = json.getString("quality");
        String resource = json.getString("resource");
        String routine = json.getString("routine");
        
        // try to parse enum
        ManifestType manifest;
        try {
            // A missing or unrecognized manifest name does not fail the parse; valueOf throws and
            // the catch substitutes the default type.
            String value = json.optString("manifest").toUpperCase(Locale.US);
            manifest = ManifestType.valueOf(value);
        } catch (Exception ex) {
            manifest = (ManifestType) ManifestDefaults.defaultType;
        }
        
        // Defaults to -1 when the key is absent.
        int ignoreResolutionProbability = json.optInt("ignore_device_screen_resolution_probability", -1);
        
        return new ProbeConfig(probability, quality, resource, routine, manifest, ignoreResolutionProbability);
    }
    
    /**
     * Merges a partial JSON object over currentConfig: each key present replaces the matching
     * field, and every absent key keeps the current value. Example: {"test_count": 5} returns a
     * copy of currentConfig whose testCount is 5.
     */
    public TracerouteConfig parseTracerouteConfig(final JSONObject tracerouteConfigJson, final TracerouteConfig currentConfig) {
        // A null object means no update, so the same instance is returned rather than a copy.
        if (tracerouteConfigJson == null) {
            return currentConfig;
        }
        
        try {
            String testUrl = JsonUtils.getStringOrNull("test_url", tracerouteConfigJson);
            if (testUrl == null) {
                testUrl = currentConfig.testUrl;
            }
            
            List<String> testServers = null;
            // optJSONArray returns null when the key is absent or holds a non-array, so either
            // case keeps the current server list.
            JSONArray testServersJson = tracerouteConfigJson.optJSONArray("test_servers");
            if (testServersJson != null) {
                testServers = JsonUtils.toStringList(testServersJson);
            }
            if (testServers == null) {
                testServers = currentConfig.testServers;
            }
    
            Integer testCount = JsonUtils.getIntOrNull("test_count", tracerouteConfigJson);
            if (testCount == null) {
                testCount = currentConfig.testCount;
            }
    
            Long testTimeoutMs = JsonUtils.getLongOrNull("test_timeout_ms", tracerouteConfigJson);
            if (testTimeoutMs == null) {
                testTimeoutMs = currentConfig.testTimeoutMs;
            }
    
            Integer testSizeBytes = JsonUtils.getIntOrNull("test_size_bytes", tracerouteConfigJson);
            if (testSizeBytes == null) {
                testSizeBytes = currentConfig.testSizeBytes;
            }
    
            Integer testPeriodMs = JsonUtils.getIntOrNull("test_period_ms", tracerouteConfigJson);
            if (testPeriodMs == null) {
                testPeriodMs = currentConfig.testPeriodMs;
            }
            
            String testArguments = JsonUtils.getStringOrNull("test_arguments", tracerouteConfigJson);
            if (testArguments == null) {
                testArguments = currentConfig.testArguments;
            }
    
            Boolean isTracerouteEnabled = JsonUtils.getBooleanOrNull("traceroute_enabled", tracerouteConfigJson);
            if (isTracerouteEnabled == null) {
                isTracerouteEnabled = currentConfig.tracerouteEnabled;
            }
    
            Integer tracerouteTestPeriodMs = JsonUtils.getIntOrNull("traceroute_test_period_ms", tracerouteConfigJson);
            if (tracerouteTestPeriodMs == null) {
                tracerouteTestPeriodMs = currentConfig.tracerouteTestPeriodMs;
            }
            
            Integer tracerouteNodeTimeoutMs =
                JsonUtils.getIntOrNull("traceroute_node_timeout_ms", tracerouteConfigJson);
            if (tracerouteNodeTimeoutMs == null) {
                tracerouteNodeTimeoutMs = currentConfig.tracerouteNodeTimeoutMs;
            }
            
            Integer tracerouteMaxHopCount = JsonUtils.getIntOrNull("traceroute_max_hop_count", tracerouteConfigJson);
            if (tracerouteMaxHopCount == null) {
                tracerouteMaxHopCount = currentConfig.tracerouteMaxHopCount;
            }
            
            Integer tracerouteTestTimeoutMs =
                JsonUtils.getIntOrNull("traceroute_test_timeout_ms", tracerouteConfigJson);
            if (tracerouteTestTimeoutMs == null) {
                tracerouteTestTimeoutMs = currentConfig.tracerouteTestTimeoutMs;
            }
            
            Integer tracerouteTestCount = JsonUtils.getIntOrNull("traceroute_test_count", tracerouteConfigJson);
            if (tracerouteTestCount == null) {
                tracerouteTestCount = currentConfig.tracerouteTestCount;
            }
            
            Integer tracerouteIpMaskCount = JsonUtils.getIntOrNull("traceroute_ip_mask_count", tracerouteConfigJson);
            if (tracerouteIpMaskCount == null) {
                tracerouteIpMaskCount = currentConfig.tracerouteIpMaskCount;
            }
            
            String tracerouteIpv4Mask = JsonUtils.getStringOrNull("traceroute_ipv4_mask", tracerouteConfigJson);
            if (tracerouteIpv4Mask == null) {
                tracerouteIpv4Mask = currentConfig.tracerouteIpv4Mask;
            }
            
            String tracerouteIpv6Mask = JsonUtils.getStringOrNull("traceroute_ipv6_mask", tracerouteConfigJson);
            if (tracerouteIpv6Mask == null) {
                tracerouteIpv6Mask = currentConfig.tracerouteIpv6Mask;
            }
            
            Integer tracerouteFirstHopWifi =
                JsonUtils.getIntOrNull("traceroute_first_hop_wifi", tracerouteConfigJson);
            if (tracerouteFirstHopWifi == null) {
                tracerouteFirstHopWifi = currentConfig.tracerouteFirstHopWifi;
            }
            
            Integer tracerouteFirstHopCellular =
                JsonUtils.getIntOrNull("traceroute_first_hop_cellular", tracerouteConfigJson);
            if (tracerouteFirstHopCellular == null) {
                tracerouteFirstHopCellular = currentConfig.tracerouteFirstHopCellular;
            }
            
            Boolean tracerouteInternalAddressForWifi = JsonUtils.getBooleanOrNull(
                "traceroute_internal_address_for_wifi_enabled", tracerouteConfigJson);
            if (tracerouteInternalAddressForWifi == null) {
                tracerouteInternalAddressForWifi = currentConfig.tracerouteInternalAddressForWifiEnabled;
            }
            
            Boolean tracerouteInternalAddressForCellular = JsonUtils.getBooleanOrNull(
                "traceroute_internal_address_for_cellular_enabled",
                tracerouteConfigJson);
            if (tracerouteInternalAddressForCellular == null) {
                tracerouteInternalAddressForCellular = currentConfig.tracerouteInternalAddressForCellularEnabled;
            }
            
            Boolean tracerouteRunOnResolvedIpAddress = JsonUtils.getBooleanOrNull(
                "traceroute_run_on_resolved_ip_address", tracerouteConfigJson);
            if (tracerouteRunOnResolvedIpAddress == null) {
                tracerouteRunOnResolvedIpAddress = currentConfig.tracerouteRunOnResolvedIpAddress;
            }
            
            Boolean tracerouteContinueOnDuplicateHops = JsonUtils.getBooleanOrNull(
                "traceroute_continue_on_duplicate_hops", tracerouteConfigJson);
            if (tracerouteContinueOnDuplicateHops == null) {
                tracerouteContinueOnDuplicateHops = currentConfig.tracerouteContinueOnDuplicateHops;
            }
            
            // Arguments are positional and must follow the TracerouteConfig constructor order
            // exactly; swapping two values of the same type, such as the Integer timeouts, would
            // still compile and silently mix them up.
            return new TracerouteConfig(
                testUrl,
                testServers,
                testCount,
                testTimeoutMs,
                testSizeBytes,
                testPeriodMs,
                testArguments,
                isTracerouteEnabled,
                tracerouteTestPeriodMs,
                tracerouteNodeTimeoutMs,
                tracerouteMaxHopCount,
                tracerouteTestTimeoutMs,
                tracerouteTestCount,
                tracerouteIpMaskCount,
                tracerouteIpv4Mask,
                tracerouteIpv6Mask,
                tracerouteFirstHopWifi,
                tracerouteFirstHopCellular,
                tracerouteInternalAddressForWifi,
                tracerouteInternalAddressForCellular,
                tracerouteRunOnResolvedIpAddress,
                tracerouteContinueOnDuplicateHops
            );
        } catch (JSONException e) {
            // Nothing is merged partially on a JSON error; the whole current config is returned.
            logger.getClass();
            return currentConfig;
        }
    }
    
    /**
     * Replaces the rule list instead of merging it. Every array element must be an object with a
     * names string array and an int decimal_precision. Example:
     * [{"names":["a","b"],"decimal_precision":2}] gives one rule with two names and precision 2.
     * An empty array produces an empty rule set, not the current one.
     */
    public NameRules parseNameRules(final JSONArray locationNameRulesJson,
        final NameRules currentConfig) {
        if (locationNameRulesJson == null) {
            return currentConfig;
        }
        
        try {
            List<NameRule> locationNameRules = new ArrayList<>();
            for (int i = 0; i < locationNameRulesJson.length(); i++) {
                JSONObject locationNameRuleJson = locationNameRulesJson.getJSONObject(i);
                JSONArray namesJson = locationNameRuleJson.getJSONArray("names");
                List<String> names = new ArrayList<>();
                for (int j = 0; j < namesJson.length(); j++) {
                    String name = namesJson.getString(j);
                    names.add(name);
                }
                int decimalPrecision = locationNameRuleJson.getInt("decimal_precision");
                locationNameRules
                    .add(new NameRule(names.toArray(new String[0]), decimalPrecision));
            }
            return new NameRules(locationNameRules);
        } catch (JSONException e) {
            logger.getClass();
            // A single malformed element rejects the whole array, and currentConfig is kept.
            return currentConfig;
        }
    }
    
    /**
     * Builds an Endpoint from JSON, returning null for null input or when endpoint_type or url is
     * missing.
     */
    public Endpoint parseEndpoint(final JSONObject endpointJson) {
        if (endpointJson == null) {
            return null;
        }
    
        try {
            int type = endpointJson.getInt("endpoint_type");
            String url = endpointJson.getString("url");
            // Optional keys default to a 1000 ms connection timeout, following redirects, and a
            // 2000 ms test timeout.
            int connectionTimeoutMs = endpointJson.optInt("connection_timeout_ms", 1000);
            boolean followRedirects = endpointJson.optBoolean("follow_redirects", true);
            int testTimeoutMs = endpointJson.optInt("test_timeout_ms", 2000);
        
            // The constructor takes the connection timeout before the url and followRedirects
            // last, unlike the order of the JSON keys.
            return new Endpoint(type, connectionTimeoutMs, url, testTimeoutMs, followRedirects);
        } catch (JSONException e) {
            endpointJson.toString();
            logger.getClass();
        }
    
        return null;
    }
    
    /**
     * Merges client fields the same way as parseTracerouteConfig: present keys override, absent
     * keys keep currentConfig's values, and null JSON returns currentConfig itself.
     */
    public ClientInfo parseClientInfo(final JSONObject clientJson, final ClientInfo currentConfig) {
        if (clientJson == null) {
            return currentConfig;
        }
        
        try {
            // keeps the JSONException handler legal, the lookups below do not declare it
            if (false) {
                throw (JSONException) null;
            }

            String url = JsonUtils.getStringOrNull("url", clientJson);
            if (url == null) {
                url = currentConfig.url;
            }
            
            String key = JsonUtils.getStringOrNull("key", clientJson);
            if (key == null) {
                key = currentConfig.key;
            }
    
            String clientName = JsonUtils.getStringOrNull("client_name", clientJson);
            if (clientName == null) {
                clientName = currentConfig.clientName;
            }
    
            String version = JsonUtils.getStringOrNull("client_version", clientJson);
            if (version == null) {
                version = currentConfig.clientVersion;
            }
    
            String userAgent = JsonUtils.getStringOrNull("user_agent", clientJson);
            if (userAgent == null) {
                userAgent = currentConfig.userAgent;
            }
            
            return new ClientInfo(url, key, clientName, version, userAgent);
        } catch (JSONException e) {
            clientJson.toString();
            logger.getClass();
        }
        
        // Reached only when the try block throws, so a failed parse keeps the current config.
        return currentConfig;
    }
    
    /**
     * Writes the five keys parseEndpoint reads; on JSONException it returns
     * ConfigUtils.fallbackJson instead of throwing.
     */
    public JSONObject endpointToJson(Endpoint endpoint) {
        try {
            JSONObject endpointJson = new JSONObject();
            
            endpointJson.put("endpoint_type", endpoint.endpointType);
            endpointJson.put("url", endpoint.url);
            endpointJson.put("connection_timeout_ms", endpoint.connectionTimeoutMs);
            endpointJson.put("follow_redirects", endpoint.followRedirects);
            endpointJson.put("test_timeout_ms", endpoint.testTimeoutMs);
           
            return endpointJson;
        } catch (JSONException e) {
            return ConfigUtils.fallbackJson(logger);
        }
    }
    
    /**
     * Writes the keys parseClientInfo reads; a JSONException returns ConfigUtils.fallbackJson.
     */
    public JSONObject clientInfoToJson(ClientInfo clientInfo) {
        Objects.toString(clientInfo);
        
        try {
            JSONObject clientJson = new JSONObject();
            
            clientJson.put("url", clientInfo.url);
            clientJson.put("key", clientInfo.key);
            clientJson.put("client_name", clientInfo.clientName);
            clientJson.put("client_version", clientInfo.clientVersion);
            // user_agent is written only when set; parsing the result then keeps the current user
            // agent for that missing key.
            if (clientInfo.userAgent != null) {
                clientJson.put("user_agent", clientInfo.userAgent);
            }
            
            return clientJson;
        } catch (JSONException e) {
            return ConfigUtils.fallbackJson(logger);
        }
    }
}
