// Part of the Firestore stand-in (Firestore is not served here): maps the app's model objects to the
// plain values the in-memory store keeps, and back, by reflection as Firestore does. Writing reads
// the public getters (getX/isX) and public fields, skipping @Exclude ones, and writes the store's
// current time for a null @ServerTimestamp value; whole numbers become Long, decimals Double, lists
// and maps are copied. Reading needs a no-argument constructor, then sets each stored field through
// its public setter, or else through the field of that name; fields the class lacks are ignored.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Turns model objects into the maps the in-memory store keeps, and stored maps back into model
 * objects. Writing runs serializeDocument into serialize, which recurses through maps and lists
 * and hands any other object to serializeBean. Reading runs deserialize into convert, which
 * follows generic parameter types down to convertToClass and, for a stored map, deserializeBean.
 * Untyped targets get copy, so results never share the store's lists and maps.
 */
internal object CustomClassMapper {

    fun serializeDocument(data: Any): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return serialize(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: ${data.javaClass.name}")
    }

    /**
     * A java.util.Date falls through to serializeBean here, while Firestore stores a Date as a
     * Timestamp.
     */
    private fun serialize(value: Any?): Any? = when (value) {
        null -> null
        is String, is Boolean, is Timestamp -> value
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Double, is Float -> (value as Number).toDouble()
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { map ->
            value.forEach { (k, v) ->
                map[k as? String ?: throw IllegalArgumentException("Maps with non-string keys are not supported")] = serialize(v)
            }
        }
        is Collection<*> -> value.map { serialize(it) }
        is Array<*>, is IntArray, is LongArray, is DoubleArray, is BooleanArray ->
            throw IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead")
        else -> serializeBean(value)
    }

    private fun serializeBean(bean: Any): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        val type = bean.javaClass
        for (getter in type.methods) {
            val name = propertyOfGetter(getter) ?: continue
            val field = findField(type, name)
            if (getter.isAnnotationPresent(Exclude::class.java) || field?.isAnnotationPresent(Exclude::class.java) == true) continue
            var value = getter.invoke(bean)
            if (value == null && (getter.isAnnotationPresent(ServerTimestamp::class.java) ||
                        field?.isAnnotationPresent(ServerTimestamp::class.java) == true)) {
                // Fills in the local clock at write time, while Firestore writes a
                // server-timestamp sentinel that its backend resolves.
                value = Timestamp.now()
            }
            result[name] = serialize(value)
        }
        for (field in type.fields) {
            if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) ||
                field.isAnnotationPresent(Exclude::class.java) || result.containsKey(field.name)) continue
            var value = field.get(bean)
            if (value == null && field.isAnnotationPresent(ServerTimestamp::class.java)) value = Timestamp.now()
            result[field.name] = serialize(value)
        }
        return result
    }

    fun <T> deserialize(data: Map<String, Any?>, valueType: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return convert(data, valueType) as T
    }

    /** A deep copy of stored values, so that callers never share the store's lists and maps. */
    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { map -> value.forEach { (k, v) -> map[k as String] = copy(v) } }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        return when (type) {
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Collection::class.java.isAssignableFrom(raw) ->
                        (value as? List<*> ?: fail(value, type)).mapTo(ArrayList()) { convert(it, type.actualTypeArguments[0]) }
                    Map::class.java.isAssignableFrom(raw) ->
                        LinkedHashMap<String, Any?>().also { map ->
                            (value as? Map<*, *> ?: fail(value, type)).forEach { (k, v) -> map[k as String] = convert(v, type.actualTypeArguments[1]) }
                        }
                    else -> convert(value, raw)
                }
            }
            is WildcardType -> convert(value, type.upperBounds[0])
            is Class<*> -> convertToClass(value, type)
            else -> copy(value)
        }
    }

    private fun convertToClass(value: Any, type: Class<*>): Any? = when {
        type == String::class.java -> value as? String ?: fail(value, type)
        type == java.lang.Long::class.java || type == java.lang.Long.TYPE -> (value as? Number ?: fail(value, type)).toLong()
        type == Integer::class.java || type == Integer.TYPE -> (value as? Number ?: fail(value, type)).toInt()
        type == java.lang.Double::class.java || type == java.lang.Double.TYPE -> (value as? Number ?: fail(value, type)).toDouble()
        type == java.lang.Float::class.java || type == java.lang.Float.TYPE -> (value as? Number ?: fail(value, type)).toFloat()
        type == java.lang.Boolean::class.java || type == java.lang.Boolean.TYPE -> value as? Boolean ?: fail(value, type)
        type == Timestamp::class.java -> value as? Timestamp ?: fail(value, type)
        type.isEnum -> type.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: fail(value, type)
        type == Any::class.java || Collection::class.java.isAssignableFrom(type) || Map::class.java.isAssignableFrom(type) -> copy(value)
        value is Map<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            deserializeBean(value as Map<String, Any?>, type)
        }
        else -> fail(value, type)
    }

    private fun deserializeBean(data: Map<String, Any?>, type: Class<*>): Any {
        val constructor = try {
            type.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${type.name} does not define a no-argument constructor.")
        }
        constructor.isAccessible = true
        val bean = constructor.newInstance()
        for ((name, value) in data) {
            val setter = type.methods.firstOrNull {
                it.name == "set" + name.replaceFirstChar { c -> c.uppercaseChar() } && it.parameterTypes.size == 1 &&
                        !Modifier.isStatic(it.modifiers) && !it.isAnnotationPresent(Exclude::class.java)
            }
            if (setter != null) {
                setter.invoke(bean, convert(value, setter.genericParameterTypes[0]))
                continue
            }
            // A stored name with neither setter nor field is dropped silently, while Firestore
            // logs a warning for it.
            val field = findField(type, name)
            if (field != null && !Modifier.isStatic(field.modifiers) && !field.isAnnotationPresent(Exclude::class.java)) {
                field.isAccessible = true
                field.set(bean, convert(value, field.genericType))
            }
        }
        return bean
    }

    private fun propertyOfGetter(method: Method): String? {
        if (Modifier.isStatic(method.modifiers) || method.parameterTypes.isNotEmpty() || method.isBridge ||
            method.isSynthetic || method.declaringClass == Any::class.java) return null
        val name = method.name
        val bare = when {
            name.startsWith("get") && name.length > 3 -> name.substring(3)
            name.startsWith("is") && name.length > 2 &&
                    (method.returnType == java.lang.Boolean.TYPE || method.returnType == java.lang.Boolean::class.java) -> name.substring(2)
            else -> return null
        }
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    private fun findField(type: Class<*>, name: String): Field? {
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            current.declaredFields.firstOrNull { it.name == name }?.let { return it }
            current = current.superclass
        }
        return null
    }

    private fun fail(value: Any, type: Type): Nothing =
        throw RuntimeException("Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to $type")
}
