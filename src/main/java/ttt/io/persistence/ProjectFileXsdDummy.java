package ttt.io.persistence;

/**
 * The <code>ProjectFileXsdDummy</code> class is an empty dummy class.
 */
public class ProjectFileXsdDummy {
}
