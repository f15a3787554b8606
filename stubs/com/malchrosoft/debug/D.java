/*
 * Stand-in for D of MalchroSoft's own library (com.malchrosoft), which no registry serves. It holds
 * only the members SolreTo calls, written from their use in solreto.Main.
 */
package com.malchrosoft.debug;

/**
 * Debug output switch, one instance. print writes when audible, debug when enabled.
 */
public class D
{
    private static final D instance = new D();
    
    private boolean audible;
    private boolean enabled;
    private String modifierLocalization = "";
    
    private D()
    { }
    
    public static D getInstance()
    { return instance; }
    
    public void setAudible(boolean audible, Class<?> modifier)
    {
        this.audible = audible;
        locateModifier(modifier);
    }
    
    public void setEnabled(boolean enabled, Class<?> modifier)
    {
        this.enabled = enabled;
        locateModifier(modifier);
    }
    
    /**
     * Keeps the calling place (class, method, file and line) of the status change: the first
     * frame of the modifier class, else the direct caller of setAudible or setEnabled.
     */
    private void locateModifier(Class<?> modifier)
    {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        modifierLocalization = stack[2].toString();
        for(StackTraceElement e : stack)
            if(e.getClassName().equals(modifier.getName()))
            {
                modifierLocalization = e.toString();
                break;
            }
    }
    
    public static String getModifierLocalization()
    { return instance.modifierLocalization; }
    
    public static void print(String text)
    {
        if(instance.audible) System.out.println(text);
    }
    
    public static void debug(String text)
    {
        if(instance.enabled) System.out.println("[DEBUG] "+ text);
    }
}
