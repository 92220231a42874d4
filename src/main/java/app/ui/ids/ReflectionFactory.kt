/*
 * Supplies Kotlin reflection objects and lambda names through an open class, so a subclass may
 * override each method. The property and function methods return their argument unchanged, because
 * each reference type already implements the matching reflection interface. The class and package
 * lookups wrap the Java class in a new ClassReference or PackageReference on every call, with no
 * caching. renderLambdaToString delegates to getLambdaTypeName, which builds its text from the
 * Java class's first generic interface.
 */
package app.ui.ids

import kotlin.Unit
import kotlin.Function
import kotlin.jvm.functions.Function1

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

public open class ReflectionFactory {

  public open fun renderLambdaToString(lambda: Lambda<*>): String {
    return getLambdaTypeName(lambda)
  }

  /**
   * Returns the function's first generic supertype, without the "kotlin.jvm.functions." prefix.
   */
  public open fun getLambdaTypeName(function: Function<*>): String {
    // A parameterized interface prints as, e.g., kotlin.jvm.functions.Function1<java.lang.String,
    // kotlin.Unit>, which becomes Function1<java.lang.String, kotlin.Unit>. A raw interface prints
    // with a leading "interface ", so it fails the prefix check and is returned whole.
    val supertypeName = function::class.java.genericInterfaces[0].toString()

    return if (supertypeName.startsWith("kotlin.jvm.functions.")) {
      supertypeName.substring("kotlin.jvm.functions.".length)
    } else {
      supertypeName
    }
  }

  public open fun function(reference: FunctionReference): KFunction<*> = reference

  /**
   * A new wrapper is built on each call.
   */
  public open fun getOrCreateKotlinClass(javaClass: Class<*>): KClass<*> = ClassReference(javaClass)

  public open fun getOrCreateKotlinPackage(jClass: Class<*>, moduleName: String): KDeclarationContainer = PackageReference(jClass, moduleName)

  public open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> = reference

  public open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> = reference

  public open fun property0(reference: PropertyReference0): KProperty0<*> = reference

  public open fun property1(reference: PropertyReference1): KProperty1<*, *> = reference
}
