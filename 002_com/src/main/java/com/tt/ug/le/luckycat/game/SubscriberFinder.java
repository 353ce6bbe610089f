/*
 * Finds the event handler methods of a subscriber class, keyed by event name. Handlers come from
 * two static maps. registered is filled by register with prebuilt SubscriberInfo, and scanned is
 * filled lazily by reflection over methods that carry Subscribe. findMethods walks from the given
 * class up its superclasses and stops at classes whose names start with java., javax. or android.
 * It merges the handlers of each class so that, for each event name, the first class seen (the
 * most derived one) wins.
 */
package com.tt.ug.le.luckycat.game;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

final class SubscriberFinder {
   /**
    * Prebuilt handlers per class, from register; for each class in the walk they are checked
    * before scanned.
    */
   private static final Map<Class<?>, SubscriberInfo> registered = new HashMap<>();
   /**
    * Reflection results per class, holding only that class's own declared handlers, so each class
    * is scanned once and reused by later lookups of any subclass.
    */
   private static final Map<Class<?>, SubscriberInfo> scanned = new HashMap<>();



   /**
    * 注册预先生成的SubscriberInfo
    *
    * @param infoSet SubscriberInfo的集合
    */
   static void register( Map<Class<?>, SubscriberInfo> infoSet) {

         if(infoSet!=null){
            // putAll replaces any earlier entry for the same class; a null map is ignored.
            registered.putAll(infoSet);
         }

   }



   /**
    * 查找事件处理方法：优先使用已注册的SubscriberInfo，否则沿父类逐级扫描带{@link Subscribe}注解的方法，跳过系统类。
    *
    * @return 事件处理方法容器
    */
   static SubscriberInfo findMethods(Class<?> subscriberClass) {

      if (subscriberClass== null) return null;

      SubscriberInfo subscriberMethodInfosFinal = null;
      Class<?> clazz = subscriberClass;

      // First pass: if any class in the chain has registered handlers, their merge is returned and
      // no reflection runs, even for unregistered classes in the same chain.
      while (clazz != null && !isSystemClass(clazz.getName())) {

         if (registered.containsKey(clazz)) {

            SubscriberInfo subscriberMethodInfos = registered.get(clazz);

            for (SubscriberMethod info : subscriberMethodInfos.getMethods()) {
               // The result is created lazily, so a chain with no registered entries, or only
               // empty ones, leaves it null and falls through to scanning.
               if (subscriberMethodInfosFinal == null) {
                  subscriberMethodInfosFinal = new SubscriberInfo();
               }
               //因为方法优先级的关系,不能直接替换
               if (!subscriberMethodInfosFinal.contains(info.eventName)) {
                  // The walk goes from subclass to superclass, so put-if-absent keeps the
                  // override; if Child and Parent both handle login, Child's method stays.
                  subscriberMethodInfosFinal.put(info.eventName, info);
               }
            }
         }
         clazz = clazz.getSuperclass();
      }

      if (subscriberMethodInfosFinal != null) {
         return subscriberMethodInfosFinal;
      }

      subscriberMethodInfosFinal = new SubscriberInfo();

      clazz = subscriberClass;

      // Second pass: for each class, reuse its registered or scanned handlers, or else scan its
      // declared methods and cache them in scanned.
      while (clazz != null && !isSystemClass(clazz.getName())) {
         SubscriberInfo subscriberMethodInfos;
         if (registered.containsKey(clazz)) {
            subscriberMethodInfos = registered.get(clazz);
         } else if (scanned.containsKey(clazz)) {
            subscriberMethodInfos = scanned.get(clazz);
         } else {
            subscriberMethodInfos = null;
         }
         if (subscriberMethodInfos != null) {
            for (SubscriberMethod info : subscriberMethodInfos.getMethods()) {
               //因为方法优先级的关系,不能直接替换
               if (!subscriberMethodInfosFinal.contains(info.eventName)) {
                  subscriberMethodInfosFinal.put(info.eventName, info);
               }
            }
         } else {

            SubscriberInfo eventEventHandlerMethods = new SubscriberInfo();

            // getDeclaredMethods returns only this class's own methods, including private ones.
            // That is why the walk climbs the superclasses and why setAccessible is called.
            Method[] methods = clazz.getDeclaredMethods();


            for (Method method : methods) {
               Subscribe subscribe = method.getAnnotation(Subscribe.class);
               if (subscribe != null) {
                  String name = subscribe.eventName();
                  // A blank eventName is ignored. The class's own cache keeps every handler; only
                  // the merged result below skips a name already taken by a subclass.
                  if (!TextUtils.isEmpty(name)) {
                     method.setAccessible(true);
                     String des = subscribe.description();

                     // getParameterAnnotations gives one array per parameter, so params has one
                     // slot per parameter. Each slot is filled from the first Param, Sender or
                     // Extra annotation found on that parameter.
                     Annotation[][] annotations = method.getParameterAnnotations();
                     Class<?>[]     classes     = method.getParameterTypes();
                     MethodParam[]  params      = new MethodParam[annotations.length];
                     Object         o;
                     for (int p = 0; p < annotations.length; p++) {
                        final Annotation[] annotations1 = annotations[p];
                        for (int i = 0; i < annotations1.length; i++) {

                           if (annotations1[i] instanceof Param) {
                              Param param = (Param) annotations1[i];
                              Class<?> clazz2 = classes[p];
                              String key = param.key();
                              o = null;
                              //取注解上对应类型的默认值
                              if (clazz2 == int.class) {
                                 o = param.intValue();
                              } else if (clazz2 == long.class) {
                                 o = param.longValue();
                              } else if (clazz2 == boolean.class) {
                                 o = param.booleanValue();
                              } else if (clazz2 == double.class) {
                                 o = param.doubleValue();
                              } else if (clazz2 == float.class) {
                                 o = param.floatValue();
                              } else if (clazz2 == String.class) {
                                 o = param.stringValue();
                              }

                              // 0: Param, 1: Sender, 2: Extra
                              params[p] = new MethodParam(0, clazz2, key, o);

                              break;
                           } else if (annotations1[i] instanceof Sender) {
                              params[p] = new MethodParam(1);
                              break;
                           } else if (annotations1[i] instanceof Extra) {
                              params[p] = new MethodParam(2);
                              break;
                           }
                        }

                        // A parameter with none of the three annotations aborts the whole lookup
                        // with IllegalArgumentException. Nothing for this class reaches scanned,
                        // so the next lookup scans it again and throws again.
                        if (params[p] == null) {
                           throw new IllegalArgumentException("param must be Annotated!" + " MethodName:" + method.getName() + "|ParamIndex:" + p);
                        }


                     }

                     SubscriberMethod info         = new SubscriberMethod(method, name, des, params);

                     
                     if (!subscriberMethodInfosFinal.contains(name)) {
                        subscriberMethodInfosFinal.put(name, info);
                     }
                     eventEventHandlerMethods.put(name, info);
                  }
               }
            }

            // Cached even when empty, so a class with no handlers is not scanned again.
            scanned.put(clazz, eventEventHandlerMethods);
         }
         clazz = clazz.getSuperclass();
      }

      return subscriberMethodInfosFinal;
   }


   /**
    * Runs the same per-class walk as the second pass of findMethods, without the registered-only
    * first pass. Here a name already taken lower in the chain is skipped before its method is
    * inspected, so a class's scanned entry holds only the names not taken below it.
    */
   private static SubscriberInfo scanMethods(Class<?> subscriberClass) {
      SubscriberInfo subscriberMethodInfosFinal = new SubscriberInfo();
      Class<?>       clazz                      = subscriberClass;

      while (clazz != null && !isSystemClass(clazz.getName())) {

         SubscriberInfo subscriberMethodInfos;
         if (registered.containsKey(clazz)) {
            subscriberMethodInfos = registered.get(clazz);
         } else if (scanned.containsKey(clazz)) {
            subscriberMethodInfos = scanned.get(clazz);
         } else {
            subscriberMethodInfos = null;
         }
         if (subscriberMethodInfos != null) {
            for (SubscriberMethod info : subscriberMethodInfos.getMethods()) {
               //因为方法优先级的关系,不能直接替换
               if (!subscriberMethodInfosFinal.contains(info.eventName)) {
                  subscriberMethodInfosFinal.put(info.eventName, info);
               }
            }
         } else {

            SubscriberInfo eventEventHandlerMethods = new SubscriberInfo();

            Method[] methods = clazz.getDeclaredMethods();


            for (Method method : methods) {
               Subscribe subscribe = method.getAnnotation(Subscribe.class);
               if (subscribe != null) {
                  String name = subscribe.eventName();
                  // The name check comes before the parameters are read, so a handler overridden
                  // by a subclass is neither inspected nor validated.
                  if (!TextUtils.isEmpty(name) && (!subscriberMethodInfosFinal.contains(name))) {
                     method.setAccessible(true);
                     String des = subscribe.description();

                     Annotation[][] annotations = method.getParameterAnnotations();
                     Class<?>[]     classes     = method.getParameterTypes();
                     MethodParam[]  params      = new MethodParam[annotations.length];
                     Object         o;
                     for (int p = 0; p < annotations.length; p++) {
                        final Annotation[] annotations1 = annotations[p];
                        for (int i = 0; i < annotations1.length; i++) {

                           if (annotations1[i] instanceof Param) {
                              Param param = (Param) annotations1[i];
                              Class<?> clazz2 = classes[p];
                              String key = param.key();
                              o = null;
                              //取注解上对应类型的默认值
                              if (clazz2 == int.class) {
                                 o = param.intValue();
                              } else if (clazz2 == long.class) {
                                 o = param.longValue();
                              } else if (clazz2 == boolean.class) {
                                 o = param.booleanValue();
                              } else if (clazz2 == double.class) {
                                 o = param.doubleValue();
                              } else if (clazz2 == float.class) {
                                 o = param.floatValue();
                              } else if (clazz2 == String.class) {
                                 o = param.stringValue();
                              }

                              // 0: Param, 1: Sender, 2: Extra
                              params[p] = new MethodParam(0, clazz2, key, o);

                              break;
                           } else if (annotations1[i] instanceof Sender) {
                              params[p] = new MethodParam(1);
                              break;
                           } else if (annotations1[i] instanceof Extra) {
                              params[p] = new MethodParam(2);
                              break;
                           }
                        }

                        if (params[p] == null) {
                           throw new IllegalArgumentException("param must be Annotated!" + " MethodName:" + method.getName() + "|ParamIndex:" + p);
                        }


                     }

                     SubscriberMethod info         = new SubscriberMethod(method, name, des, params);

                     //因为方法优先级的关系,不能直接替换
                     if (!subscriberMethodInfosFinal.contains(name)) {
                        subscriberMethodInfosFinal.put(name, info);
                     }
                     eventEventHandlerMethods.put(name, info);
                  }
               }
            }

            // Cached even when empty, as in findMethods.
            scanned.put(clazz, eventEventHandlerMethods);
         }
         clazz = clazz.getSuperclass();
      }
      return subscriberMethodInfosFinal;
   }



   /**
    * Registered-only merge over the class chain, the same as the first pass of findMethods;
    * returns null when no class in the chain has a registered handler.
    */
   private static SubscriberInfo collectRegisteredMethods(Class<?> subscriberClass) {

      SubscriberInfo subscriberMethodInfosFinal = null;
      Class<?> clazz = subscriberClass;

      while (clazz != null && !isSystemClass(clazz.getName())) {

         if (registered.containsKey(clazz)) {

            SubscriberInfo subscriberMethodInfos = registered.get(clazz);

            for (SubscriberMethod info : subscriberMethodInfos.getMethods()) {
               if (subscriberMethodInfosFinal == null) {
                  subscriberMethodInfosFinal = new SubscriberInfo();
               }
               //因为方法优先级的关系,不能直接替换
               if (!subscriberMethodInfosFinal.contains(info.eventName)) {
                  subscriberMethodInfosFinal.put(info.eventName, info);
               }
            }
         }
         clazz = clazz.getSuperclass();
      }


      return subscriberMethodInfosFinal;
   }



   /**
    * Prefix test on the class name. For example, java.lang.Object is never scanned, and a
    * subscriber that extends an android. class is walked only up to that class.
    */
   private static boolean isSystemClass(String name) {
      return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
   }

}
