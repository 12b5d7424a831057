package unnamed;

/**
 * The <code>Direction</code> class provides reference constants for direction indicators
 */
public enum MoveDirection {

   /**
    * Up direction constant.
    */
   UP,
   /**
    * Down direction constant.
    */
   DOWN,
   /**
    * Left direction constant.
    */
   LEFT,
   /**
    * Right direction constant.
    */
   RIGHT;
}
