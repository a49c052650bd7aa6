package b.a.c.w.n;

import b.a.c.r;
import b.a.c.t;
import b.a.c.u;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会决定如何遍历和填充 类的标注属性
 */
public final class i implements u {
    /**
     * Every field of a visited class is checked against this excluder twice: once for writing and
     * once for reading.
     */
    private final b.a.c.w.c b_4;
    private final b.a.c.d c;
    private final b.a.c.w.d d;
    private final b.a.c.w.o.b_2 f = b.a.c.w.o.b_2.a();
    private final d e;

    public i(b.a.c.w.c constructorConstructor
            , b.a.c.d namingStrategy
            , b.a.c.w.d excluder
            , d jsonAdapterFactory) {
        this.b_4 = constructorConstructor;
        this.c = namingStrategy;
        this.d = excluder;
        this.e = jsonAdapterFactory;
    }

    /**
     * field 会有 新字段 和遗留字段
     */
    private c b(
            final b.a.c.e gson, final Field field, String name,
            final b.a.c.x.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        // This is computed once per field. The reader below uses it to decide whether a JSON null
        // may be assigned.
        final boolean isPrimitive = b.a.c.w.k.a(fieldType.c());

        // 读取字段上的适配器注解
        b.a.c.v.b_2 annotation = field.getAnnotation(b.a.c.v.b_2.class);
        // 有注解时由注解指定的适配器处理
        t<?> mapped = null;
        if (annotation != null) {
            mapped = e.b(b_4, gson, fieldType, annotation);
        }

        // The adapter comes from the field annotation when e.b returned one; otherwise gson.k
        // supplies it.
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) {
            mapped = gson.k(fieldType);
        }

        final t<?> typeAdapter = mapped;

        return new c(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void b(b.a.c.y.c writer, Object value) throws IllegalAccessException {
                Object fieldValue = field.get(value);
                // 注解指定的适配器直接使用，否则按运行时类型包装
                t adapter = jsonAdapterPresent ? typeAdapter
                        : new m(gson, typeAdapter, fieldType.e());
                adapter.d(writer, fieldValue);
            }


            @Override
            void a(b.a.c.y.a_2 reader, Object value)
                    throws IllegalAccessException {
                Object fieldValue = typeAdapter.b(reader);
                // A null read for a field flagged primitive is not assigned, so the field keeps
                // its current value. Field.set with null on a primitive field would throw
                // IllegalArgumentException.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean c(Object value) throws IllegalAccessException {
                // Only the primary name carries serialize=true, so alternate names are never
                // written.
                if (!b) return false;
                Object fieldValue = field.get(value);
                //说明不相等，因此可写
                return fieldValue != value;
            }
        };
    }

    public boolean c(Field field, boolean serialize) {
        return d(field, serialize, d);
    }


    /**
     * 字段的类型和字段本身都未被排除时返回 true
     */
    static boolean d(Field field, boolean serialize, b.a.c.w.d excluder) {
        return !excluder.c(field.getType(), serialize)
                && !excluder.f(field, serialize);
    }

    private Map<String, c> e(b.a.c.e context, b.a.c.x.a_2<?> type, Class<?> raw) {
        // Insertion order becomes output order: subclass fields come first, then each superclass
        // in turn.
        Map<String, c> result = new LinkedHashMap<String, c>();
        // Interfaces have no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.e();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                // 可写
                boolean serialize = c(field, true);
                // 可读
                boolean deserialize = c(field, false);
                // Fields excluded for both directions get no entry at all.
                if (!serialize && !deserialize) {
                    continue;
                }

                f.b(field);
                // 获取它的 Type 类型
                Type fieldType = b.a.c.w.b_2.p(type.e(), raw, field.getGenericType());
                // 从现有的方式  获取属性的名字(可能有多个)
                List<String> fieldNames = f(field);
                c previous = null;
                // Every name, primary and alternate, maps to its own bound field. The names share
                // the field's deserialize flag.
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    //i == 0 首个是主名字
                    //非首个是 备用名字
                    if (i != 0) {
                        // 非首个名字不参与序列化
                        serialize = false;
                    }
                    // 创建绑定字段
                    c boundField = b(context, field, name, b.a.c.x.a_2.b(fieldType), serialize, deserialize);
                    c replaced = result.put(name, boundField);
                    // Only the first collision is kept for the error message.
                    if (previous == null) previous = replaced;
                }
                // A name that repeats anywhere in the hierarchy fails binding. This covers one
                // field's own alternates, two fields, or a subclass field against a superclass
                // field.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.a);
                }
            }
            // 将   父 去创建  TypeToken
            type = b.a.c.x.a_2.b(b.a.c.w.b_2.p(type.e(), raw, raw.getGenericSuperclass()));
            raw = type.c();
        }
        return result;
    }

    private List<String> f(Field f) {
        b.a.c.v.c serializedNameList = f.getAnnotation(b.a.c.v.c.class);
        // 没注解时，会走
        if (serializedNameList == null) {
            // 使用当前 属性名作为 json key
            String name = c.a(f);
            // With no annotation, c.a supplies the single name.
            return Collections.singletonList(name);
        }
        // json key
        String serializedName = serializedNameList.value();
        // 有序
        String[] alternate = serializedNameList.alternate();
        if (alternate.length == 0) {
            return Collections.singletonList(serializedName);
        }

        // The serialized name is always first, then the alternates in annotation order. For
        // example, value "id" with alternates {"ID","uid"} gives [id, ID, uid].
        List<String> fieldNames = new ArrayList<String>(alternate.length + 1);
        fieldNames.add(serializedName);
        for (String s : alternate) {
            fieldNames.add(s);
        }
        return fieldNames;
    }

    @Override
    public <T> t<T> a(b.a.c.e gson, b.a.c.x.a_2<T> type) {
        Class<? super T> raw = type.c();

        // Primitive types are not assignable to Object, so they return null here.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // bind 仅仅负责处理类
        }
        // 获取实例创建角色
        b.a.c.w.i<T> constructor = b_4.a(type);
        // 通过更上级绑定符与属性映射器，进行Bean与Json 相互转义
        return new b_2<T>(constructor, e(gson, type, raw));
    }

    public static final class b_2<T> extends t<T> {
        private final b.a.c.w.i<T> a;//实例创建角色!
        private final Map<String, c> b_4;//绑定器

        b_2(b.a.c.w.i<T> constructor, Map<String, c> boundFields) {
            this.a = constructor;
            this.b_4 = boundFields;
        }

        @Override
        public T b(b.a.c.y.a_2 in) {
            // A JSON null is consumed and returns null without creating an instance.
            if (in.x() == b.a.c.y.b_2.NULL) { // 消费此令牌
                in.t();
                return null;
            }
            //通过实例创建角色,创建实例
            T instance = a.a();
            try {

                in.b();
                while (in.j()) {
                    String name = in.r();

                    c field = b_4.get(name);

                    // Unknown keys and keys bound only for writing are skipped with in.H(), so
                    // input may carry extra keys.
                    if (field == null || !field.c) {
                        in.H();//反序列化属性缺失，跳过。
                    } else {

                        field.a(in, instance);

                    }
                }
            } catch (IllegalStateException e) {
                // IllegalStateException is rethrown wrapped in r. IllegalAccessException is
                // treated as impossible.
                throw new r(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.g();
            return instance;
        }

        @Override
        public void d(b.a.c.y.c out, T value) {
            // A null object is written through out.m() and gets no braces.
            if (value == null) {
                out.m();
                return;
            }
            out.d();
            try {

                for (c boundField : b_4.values()) {
                    if (boundField.c(value)) {


                        out.k(boundField.a);//写入Key
                        boundField.b(out, value);//让boundField自己写

                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.g();
        }

    }

    abstract static class c {
        final String a;//json Key
        final boolean b;//是否判断可写
        final boolean c;//是否判断可读

        protected c(String name, boolean serialized, boolean deserialized) {
            this.a = name;
            this.b = serialized;
            this.c = deserialized;
        }

        /**
         * 判断  该  属性是否可写
         *
         * @param value 对象
         * @return true 可写入
         */
        abstract boolean c(Object value) throws IllegalAccessException;

        /**
         * 写入
         *
         * @param writer 写参数值
         * @param value  对象值
         */
        abstract void b(b.a.c.y.c writer, Object value)
                throws IllegalAccessException;

        /**
         * 读取
         *
         * @param reader 读参数值
         * @param value  对象值
         */
        abstract void a(b.a.c.y.a_2 reader, Object value)
                throws IllegalAccessException;
    }
}
