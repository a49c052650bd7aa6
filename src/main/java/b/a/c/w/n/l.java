package b.a.c.w.n;

import b.a.c.p;
import b.a.c.q;
import b.a.c.t;
import b.a.c.u;

/**
 * 处理 绑定后 就直接 委派!
 */
public final class l<T> extends t<T> {
    final b.a.c.e c;
    private final q<T> a; /* 对象——>Json树 */
    private final b.a.c.i<T> b_4; /* Json树——>对象 */
    private final b.a.c.x.a_2<T> d;  /* 目标类型 */
    private final u e;
    private final l<T>.b_2 f;
    private t<T> g;

    /**
     * 关联好所有的 关联参数
     *
     * @param serializer 自定义序列化
     * @param deserializer 自定义反序列化
     * @param gson 整体上下文
     * @param typeToken 统一类型查询
     * @param factory 创建工厂
     */
    public l(q<T> serializer, b.a.c.i<T> deserializer
            , b.a.c.e gson, b.a.c.x.a_2<T> typeToken, u factory) {
        this.f = new b_2();
        this.a = serializer;
        this.b_4 = deserializer;
        this.c = gson;
        this.d = typeToken;
        this.e = factory;
    }

    private t<T> e() {
        t<T> adapter = g;
        // The delegate is looked up on first need and cached in g. Later calls reuse it.
        return adapter != null ? adapter : (this.g = c.m(this.e, this.d));
    }

    @Override
    public T b(b.a.c.y.a_2 in) {
        if (b_4 == null) {
            return this.e().b(in);
        } else {
            b.a.c.j value = b.a.c.w.l.a(in);
            // When value.e() holds, null is returned without calling the custom deserializer.
            return value.e() ? null : this.b_4.a(value, this.d.e(), this.f);
        }

    }

    @Override
    public void d(b.a.c.y.c out, T value) {
        if (this.a == null) {
            this.e().d(out, value);
        } else if (value == null) {
            out.m();
        } else {
            b.a.c.j tree = this.a.a(value, this.d.e(), this.f);
            b.a.c.w.l.b(tree, out);
        }
    }

    private final class b_2 implements p, b.a.c.h {
    }
}
