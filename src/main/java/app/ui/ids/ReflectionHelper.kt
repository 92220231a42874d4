package app.ui.ids

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

object ReflectionHelper {

    @JvmField
    val ReflectionFactory = try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as jo1
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    } ?: jo1()

    @JvmField
    val EmptyKClassArray: Array<KClass<*>?> = arrayOfNulls(0)

    /**
     * @see jo1.a
     */
    @JvmStatic
    fun functionOf(reference: FunctionReference): KFunction<*> {
        return ReflectionFactory.a(reference)
    }

    /**
     * @see jo1.b
     */
    @JvmStatic
    fun kotlinClassOf(c: Class<*>): KClass<*> {
        return ReflectionFactory.b(c)
    }

    /**
     * @see jo1.c
     */
    @JvmStatic
    fun declarationContainerOf(c: Class<*>): KDeclarationContainer {
        // The empty string is passed through to jo1.c unchanged.
        return ReflectionFactory.c(c, "")
    }

    /**
     * @see jo1.d
     */
    @JvmStatic
    fun mutableProperty0Of(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return ReflectionFactory.d(reference)
    }

    /**
     * @see jo1.e
     */
    @JvmStatic
    fun mutableProperty1Of(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return ReflectionFactory.e(reference)
    }

    /**
     * @see jo1.f
     */
    @JvmStatic
    fun property0Of(reference: PropertyReference0): KProperty0<*> {
        return ReflectionFactory.f(reference)
    }

    /**
     * @see jo1.g
     */
    @JvmStatic
    fun property1Of(reference: PropertyReference1): KProperty1<*, *> {
        return ReflectionFactory.g(reference)
    }

    /**
     * @see jo1.h
     */
    @JvmStatic
    fun renderType(type: qi0): String {
        return ReflectionFactory.h(type)
    }

    /**
     * @see jo1.i
     */
    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return ReflectionFactory.i(lambda)
    }
}
