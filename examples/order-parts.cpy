      * An order request and its reply: two records of one
      * copybook, for the multiple-part and channel examples.
       01  ORDER-REQUEST.
           05  ORDER-ID            PIC 9(8).
           05  ITEM-CODE           PIC X(10).
           05  QUANTITY            PIC 9(4).
       01  ORDER-REPLY.
           05  ORDER-ID            PIC 9(8).
           05  STATUS-TEXT         PIC X(20).
           05  AMOUNT              PIC S9(7)V99.
