/*
 * Static entry points that pass Kotlin reflection requests to one shared ReflectionFactory. The
 * full kotlin-reflect implementation is used when it can be loaded and instantiated, and the basic
 * factory is used otherwise. Each method is a one-line delegation, so its result and failures are
 * those of the chosen factory, and both render methods call renderLambdaToString.
 */
package app.ui.ids

import kotlin.jvm.internal.FunctionBase as qi0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.ReflectionFactory as jo1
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
     * @see jo1.function
     */
    @JvmStatic
    fun functionOf(reference: FunctionReference): KFunction<*> {
        return ReflectionFactory.function(reference)
    }

    /**
     * @see jo1.getOrCreateKotlinClass
     */
    @JvmStatic
    fun kotlinClassOf(c: Class<*>): KClass<*> {
        return ReflectionFactory.getOrCreateKotlinClass(c)
    }

    /**
     * @see jo1.getOrCreateKotlinPackage
     */
    @JvmStatic
    fun declarationContainerOf(c: Class<*>): KDeclarationContainer {
        // The empty string is passed through to jo1.getOrCreateKotlinPackage unchanged.
        return ReflectionFactory.getOrCreateKotlinPackage(c, "")
    }

    /**
     * @see jo1.mutableProperty0
     */
    @JvmStatic
    fun mutableProperty0Of(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return ReflectionFactory.mutableProperty0(reference)
    }

    /**
     * @see jo1.mutableProperty1
     */
    @JvmStatic
    fun mutableProperty1Of(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return ReflectionFactory.mutableProperty1(reference)
    }

    /**
     * @see jo1.property0
     */
    @JvmStatic
    fun property0Of(reference: PropertyReference0): KProperty0<*> {
        return ReflectionFactory.property0(reference)
    }

    /**
     * @see jo1.property1
     */
    @JvmStatic
    fun property1Of(reference: PropertyReference1): KProperty1<*, *> {
        return ReflectionFactory.property1(reference)
    }

    /**
     * @see jo1.renderLambdaToString
     */
    @JvmStatic
    fun renderType(type: qi0<*>): String {
        // Takes any FunctionBase, not just a Lambda, and returns the factory's text for that
        // function object.
        return ReflectionFactory.renderLambdaToString(type)
    }

    /**
     * @see jo1.renderLambdaToString
     */
    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return ReflectionFactory.renderLambdaToString(lambda)
    }
}
