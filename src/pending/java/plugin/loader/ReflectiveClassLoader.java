/*
 * Class loader that defines classes from raw bytes, first trying to place them in the parent
 * loader by calling ClassLoader.defineClass reflectively, and falling back to defining them in
 * itself if that call throws. Requests for PlaceReportContent's name return the class already
 * linked here instead of delegating.
 */
package plugin.loader;

import java.lang.reflect.Method;

class ReflectiveClassLoader extends ClassLoader {
    private static final String targetClassName;
    
    static {
        targetClassName = PlaceReportContent.class.getName();
    }
    
    private static final Class[] defineClassParamTypes;
    
    static {
        // Builds the (String, byte[], int, int) signature of defineClass; slots 2 and 3 are both
        // int, for offset and length.
        Class[] classes = new Class[4];
        classes[0] = String.class;
        classes[1] = byte[].class;
        classes[3] = (classes[2] = int.class);
        defineClassParamTypes = classes;
    }
    
    ReflectiveClassLoader(ClassLoader parent) {
        super(parent);
    }
    
    /**
     * 부모 클래스 로더에 리플렉션으로 클래스를 정의하고, 실패하면 이 로더에 정의합니다.
     */
    Class defineClassFromBytes(String name, byte[] binaryData) {
        try {
            Method defineClassMethod = ClassLoader.class.getDeclaredMethod(
                    "defineClass",
                    defineClassParamTypes
            );
            defineClassMethod.setAccessible(true);
            
            return (Class) defineClassMethod.invoke(
                    getParent(),
                    name,
                    binaryData,
                    0,
                    binaryData.length
            );
        } catch (Exception unused) {
            // Any exception, such as a refused setAccessible, lands here; the class is then owned
            // by this loader, so the parent cannot see it.
            return this.defineClass(name, binaryData, 0, binaryData.length);
        }
    }
    
    @Override
    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // 대상 클래스는 이미 로드된 클래스를 그대로 반환
        return name.equals(targetClassName) ? PlaceReportContent.class : super.loadClass(name, resolve);
    }
}
