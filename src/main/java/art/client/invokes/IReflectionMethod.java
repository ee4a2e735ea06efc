package art.client.invokes;

/**
 * A remote method: its toString is the operation sent.
 */
public interface IReflectionMethod
{
}
