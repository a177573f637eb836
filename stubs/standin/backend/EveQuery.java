/*
 * Filters, sorts, projects and pages in-memory JSON documents by a subset of MongoDB semantics.
 * matches recurses through $or/$and/$nor and passes each field condition to fieldMatches, which
 * treats an all-"$" object as operators and anything else as equality; rank and compare supply the
 * type order for range operators, equality and sort.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the query side of the app's Eve-style REST backend (part of the backend replacement, see
 * BackendServer): the MongoDB-like "where" filter, "sort", "projection" and the page arithmetic, applied to the
 * documents BackendServer keeps in memory.
 */
final class EveQuery {

    private EveQuery() {
    }

    // ---------------------------------------------------------------- where

    /**
     * MongoDB semantics for the operators the app sends and a few neighbours: plain equality (an array field matches
     * when one element equals), $in, $nin, $ne, $eq, $gt, $gte, $lt, $lte, $regex (with $options "i"), $exists,
     * $or, $and, $nor; dotted paths reach into sub-documents.
     */
    static boolean matches(JsonObject doc, JsonObject where) {
        if (where == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String key = e.getKey();
            JsonElement cond = e.getValue();
            if (key.equals("$or") || key.equals("$and") || key.equals("$nor")) {
                // An empty array passes here, so an empty $and or $nor matches every document and
                // an empty $or matches none; MongoDB rejects an empty array for these operators.
                if (!cond.isJsonArray()) {
                    throw new IllegalArgumentException(key + " needs an array");
                }
                boolean any = false;
                boolean all = true;
                for (JsonElement sub : cond.getAsJsonArray()) {
                    boolean m = matches(doc, sub.getAsJsonObject());
                    any |= m;
                    all &= m;
                }
                if (key.equals("$or") && !any || key.equals("$and") && !all || key.equals("$nor") && any) {
                    return false;
                }
            } else if (!fieldMatches(get(doc, key), cond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOperatorObject(JsonElement cond) {
        if (!cond.isJsonObject() || cond.getAsJsonObject().size() == 0) {
            return false;
        }
        for (String k : cond.getAsJsonObject().keySet()) {
            if (!k.startsWith("$")) {
                return false;
            }
        }
        return true;
    }

    private static boolean fieldMatches(JsonElement value, JsonElement cond) {
        if (!isOperatorObject(cond)) {
            return equalsOrContains(value, cond);
        }
        JsonObject ops = cond.getAsJsonObject();
        String options = ops.has("$options") ? ops.get("$options").getAsString() : "";
        for (Map.Entry<String, JsonElement> op : ops.entrySet()) {
            String name = op.getKey();
            JsonElement arg = op.getValue();
            boolean ok;
            if (name.equals("$eq")) {
                ok = equalsOrContains(value, arg);
            } else if (name.equals("$ne")) {
                ok = !equalsOrContains(value, arg);
            } else if (name.equals("$in")) {
                ok = false;
                for (JsonElement a : arg.getAsJsonArray()) {
                    ok |= equalsOrContains(value, a);
                }
            } else if (name.equals("$nin")) {
                ok = true;
                for (JsonElement a : arg.getAsJsonArray()) {
                    ok &= !equalsOrContains(value, a);
                }
            } else if (name.equals("$gt") || name.equals("$gte") || name.equals("$lt") || name.equals("$lte")) {
                ok = false;
                for (JsonElement v : candidates(value)) {
                    if (isNull(v) || rank(v) != rank(arg)) {
                        continue;
                    }
                    int c = compare(v, arg);
                    ok |= name.equals("$gt") ? c > 0 : name.equals("$gte") ? c >= 0
                            : name.equals("$lt") ? c < 0 : c <= 0;
                }
            } else if (name.equals("$regex")) {
                // Only the "i" option is read; MongoDB also honours m, x and s, which this stub
                // ignores.
                int flags = options.contains("i") ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
                Pattern p = Pattern.compile(arg.getAsString(), flags);
                ok = false;
                for (JsonElement v : candidates(value)) {
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        ok |= p.matcher(v.getAsString()).find();
                    }
                }
            } else if (name.equals("$options")) {
                ok = true;
            } else if (name.equals("$exists")) {
                ok = (value != null) == truthy(arg);
            } else {
                throw new IllegalArgumentException("unsupported operator " + name);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The value itself plus, for an array, each element (MongoDB matches either). */
    private static List<JsonElement> candidates(JsonElement value) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        if (value == null) {
            return list;
        }
        list.add(value);
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                list.add(e);
            }
        }
        return list;
    }

    private static boolean equalsOrContains(JsonElement value, JsonElement wanted) {
        if (isNull(wanted)) {
            return isNull(value);
        }
        for (JsonElement v : candidates(value)) {
            if (!isNull(v) && rank(v) == rank(wanted) && compare(v, wanted) == 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean truthy(JsonElement e) {
        if (isNull(e)) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsDouble() != 0 : true;
    }

    static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    /** Value at a dotted path, or null when some step is missing. */
    static JsonElement get(JsonObject doc, String path) {
        JsonElement cur = doc;
        for (String step : path.split("\\.")) {
            // An array on the path ends the walk with null, whereas MongoDB applies the next step
            // to each array element, so "a.b" never matches here when a is an array of
            // sub-documents.
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(step);
        }
        return cur;
    }

    // ---------------------------------------------------------------- ordering

    /** MongoDB's type order for comparisons: null, numbers, strings, objects, arrays, booleans. */
    private static int rank(JsonElement e) {
        if (isNull(e)) {
            return 0;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isNumber() ? 1 : p.isString() ? 2 : 5;
        }
        return e.isJsonObject() ? 3 : 4;
    }

    static int compare(JsonElement a, JsonElement b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 2:
                return a.getAsString().compareTo(b.getAsString());
            case 5:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            default:
                // Objects and arrays compare by their JSON text here; MongoDB compares them field
                // by field or element by element.
                return a.toString().compareTo(b.toString());
        }
    }

    /**
     * Parses Eve's two sort syntaxes: "-usedNum,-_updated" and [("usedNum", -1), ("_updated", -1)]. Each entry is a
     * field name with +1 or -1.
     */
    static List<Object[]> parseSort(String sort) {
        List<Object[]> keys = new ArrayList<Object[]>();
        if (sort == null || sort.trim().isEmpty()) {
            return keys;
        }
        String s = sort.trim();
        if (s.startsWith("[")) {
            Matcher m = Pattern.compile("\\(\\s*[\"']([^\"']+)[\"']\\s*,\\s*(-?1)\\s*\\)").matcher(s);
            while (m.find()) {
                keys.add(new Object[]{m.group(1), Integer.parseInt(m.group(2))});
            }
            if (keys.isEmpty()) {
                throw new IllegalArgumentException("bad sort " + sort);
            }
        } else {
            for (String part : s.split(",")) {
                part = part.trim();
                if (part.isEmpty()) {
                    continue;
                }
                if (part.startsWith("-")) {
                    keys.add(new Object[]{part.substring(1), -1});
                } else {
                    keys.add(new Object[]{part.startsWith("+") ? part.substring(1) : part, 1});
                }
            }
        }
        return keys;
    }

    /**
     * Sorts in place by the keys; _created/_updated compare by their hidden millisecond twins ("__created",
     * "__updated"), and insertion order ("__seq") breaks ties so paging is stable.
     */
    static void sort(List<JsonObject> docs, final List<Object[]> keys) {
        Collections.sort(docs, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (Object[] key : keys) {
                    String field = (String) key[0];
                    int dir = (Integer) key[1];
                    if (field.equals("_created") || field.equals("_updated")) {
                        field = "_" + field;
                    }
                    int c = EveQuery.compare(orNull(get(a, field)), orNull(get(b, field)));
                    if (c != 0) {
                        return c * dir;
                    }
                }
                return Long.compare(a.get("__seq").getAsLong(), b.get("__seq").getAsLong());
            }
        });
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    // ---------------------------------------------------------------- projection

    private static final String[] ALWAYS = {"_id", "_created", "_updated", "_etag", "_links"};

    /**
     * Eve projection: {"a":1,...} keeps only those fields (plus _id and the meta fields), {"a":0,...} drops them.
     * Returns doc itself when projection is null.
     */
    static JsonObject project(JsonObject doc, JsonObject projection) {
        if (projection == null || projection.size() == 0) {
            return doc;
        }
        boolean include = false;
        for (Map.Entry<String, JsonElement> e : projection.entrySet()) {
            if (truthy(e.getValue())) {
                include = true;
            }
        }
        JsonObject out;
        if (include) {
            out = new JsonObject();
            for (String k : ALWAYS) {
                if (doc.has(k)) {
                    out.add(k, doc.get(k));
                }
            }
            for (Map.Entry<String, JsonElement> e : projection.entrySet()) {
                // Keys are looked up as top-level names only, so a dotted key such as "a.b" keeps
                // nothing here, while MongoDB projects the nested field.
                if (truthy(e.getValue()) && doc.has(e.getKey())) {
                    out.add(e.getKey(), doc.get(e.getKey()));
                }
            }
        } else {
            out = doc.deepCopy();
            for (String k : projection.keySet()) {
                out.remove(k);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- paging

    /** Items of 1-based page p with m per page; an empty list past the end, as Eve answers. */
    static <T> List<T> page(List<T> all, int p, int m) {
        int from = (p - 1) * m;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + m)));
    }

    static JsonArray toArray(List<JsonObject> docs) {
        JsonArray a = new JsonArray();
        for (JsonObject d : docs) {
            a.add(d);
        }
        return a;
    }
}
