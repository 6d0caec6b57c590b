/*
 * Abstract d_2 that also implements V and adds no members.
 */
package kotlinx.coroutines;

public abstract class c_2 extends d_2 implements V {
}
