package art.client.gost.components.accessprofiles.invokes;

/**
 * The name of a server operation; its toString is the operation sent.
 */
public interface IReflectionMethod
{
}
